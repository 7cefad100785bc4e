/*
 * View contract for messages with a URL, loading state and access to its Activity.
 */
package app.view.contract;

import android.app.Activity;

public interface MessageView {
    void showMessage(String text, String url);

    void setLoading(boolean show);

    void dismissLoading();

    Activity getActivity();
}
