/*
 * Contract for the education step's presenter: lifecycle calls from ActivityLifecycleListener,
 * plus the two user actions, saving a choice and skipping.
 */
package education;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ActivityLifecycleListener;

public interface EducationPresenter extends ActivityLifecycleListener {
    /**
     * value is an education code (EducationType.getCode()). Only JOIN advances the join stage.
     */
    void saveEducation(String value, SlidingLayoutActivity.Mode mode);

    /**
     * Leaves the education unset and moves the sign-up on to the job step.
     */
    void skip();
}
