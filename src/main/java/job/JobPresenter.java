/*
 * Extends ResultListener, which is where start and onActivityResult come from: JobPresenterImpl
 * overrides both although this interface does not declare them. JobPresenterImpl leaves the other
 * lifecycle methods empty.
 */
package job;

import app.ui.layout.SlidingLayoutActivity;
import app.view.contract.ResultListener;

/**
 * The job input screen's presenter: the job list, the search while typing, and the choice.
 */
public interface JobPresenter extends ResultListener {
    /**
     * Looks the term up among the jobs; the results come back through JobView.showTypingResults.
     */
    void search(String term);

    /**
     * jobId is null for a job typed by the user (a custom job). Only JOIN advances the join stage.
     */
    void selectJob(String jobId, String job, SlidingLayoutActivity.Mode mode);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void destroy();
}
