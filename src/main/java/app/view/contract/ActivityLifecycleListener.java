/*
 * Callback contract for lifecycle steps, one-time initialization, activity results and a final
 * resource release hook.
 */
package app.view.contract;

import android.content.Intent;

public interface ActivityLifecycleListener {
    public void initialize();

    public void onResume();

    public void onPause();

    public void onStart();

    public void onStop();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void releaseResources();
}
