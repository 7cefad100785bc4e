/*
 * Presenter contract for saving a chosen gender code and logging out, plus the inherited activity
 * lifecycle callbacks.
 */
package app.gender2;

import app.view.contract.ActivityLifecycleListener;

import app.ui.layout.SlidingLayoutActivity;

public interface GenderPresenter extends ActivityLifecycleListener {
    void saveGender(String gender, SlidingLayoutActivity.Mode mode);
    void logout();
}
