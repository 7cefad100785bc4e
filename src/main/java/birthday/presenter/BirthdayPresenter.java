/*
 * Presenter contract for the birthday screen, covering the activity lifecycle callbacks plus
 * resetting the shown birthday and saving a new one.
 */
package birthday.presenter;

import app.ui.layout.SlidingLayoutActivity;

import app.view.contract.ActivityLifecycleListener;

public interface BirthdayPresenter extends ActivityLifecycleListener {

    void reset();

    void saveBirthday(String birthday, SlidingLayoutActivity.Mode mode);
}
