/*
 * Only receives calls from the presenter and returns nothing. offset indexes into items, and
 * JobPresenterImpl passes selected as true for a saved typed job.
 */
package job;

import java.util.List;

import jobitem.JobItem;

/**
 * What the job input screen shows for its presenter: loading, the job list with the row to scroll
 * to, the search results for the typed text, the custom job row, and the step after a choice.
 */
public interface JobView {
    void showLoading(boolean show);

    void hideLoading();

    void showCustomJob(String customJob, boolean selected);

    void showJobList(List<JobItem> items, int offset);

    void showTypingResults(List<JobItem> items, String typed);

    void navigateNext();
}
