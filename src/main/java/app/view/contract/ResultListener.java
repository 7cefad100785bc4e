/*
 * Contract with a start hook and a receiver for activity results.
 */
package app.view.contract;

import android.content.Intent;

public interface ResultListener {
    void start();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
