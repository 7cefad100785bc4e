/*
 * Drives the job input screen through the shared UserRepository. start fetches the user's own job,
 * then loadJobs fetches the categories and marks that job. search turns typed text into result
 * rows, and selectJob saves the choice with an edit request. Every repository call answers through
 * a LoadDataCallBack, and each showLoading before a call is matched by hideLoading in both
 * outcomes; search shows no loading at all. The user's current job travels only as a string from
 * start into loadJobs and buildItems, and no state beyond the view, the repository and the reject
 * message id is kept.
 */
package job;

import android.content.Intent;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobCategoryResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.StageType;

import java.util.ArrayList;
import java.util.List;

import app.ui.layout.SlidingLayoutActivity;
import jobitem.CustomItem;
import jobitem.DataItem;
import jobitem.JobCategoryItem;
import jobitem.JobGroup;
import jobitem.JobItem;

public class JobPresenterImpl implements JobPresenter {
    private final JobView view;
    private final String rejectMessageId;
    private final UserRepository userRepository;

    /**
     * rejectMessageId is the review message that asked for this change (null when none); the saved
     * job names it.
     */
    public JobPresenterImpl(JobView view, String rejectMessageId) {
        this.view = view;
        this.rejectMessageId = rejectMessageId;
        this.userRepository = UserRepository.getInstance();
    }

    /**
     * Loads the user's job, then the job categories.
     */
    @Override
    public void start() {
        view.showLoading(false);
        userRepository.getMe(new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                loadJobs(data.job);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                // With an empty job the custom row stays hidden, because the length check in
                // loadJobs fails.
                loadJobs("");
            }
        });
    }

    private void loadJobs(final String userJob) {
        userRepository.getAvailableJobs(new LoadDataCallBack<JobAvailableResponse>() {
            @Override
            public void onDataLoaded(JobAvailableResponse data) {
                view.hideLoading();
                List<JobItem> items = buildItems(data.data, userJob);
                // offset is the index of the first checked row among the top-level items; 0 is
                // passed when no row is checked.
                int offset = 0;
                boolean listed = false;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof DataItem && ((DataItem) items.get(i)).checked) {
                        offset = i;
                        listed = true;
                        break;
                    }
                }
                view.showJobList(items, offset);
                // A job the list does not hold was typed in by the user: it shows as the custom row.
                if (!listed && userJob != null && userJob.length() > 0) {
                    view.showCustomJob(userJob, true);
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                view.hideLoading();
            }
        });
    }

    /**
     * Each category gives its header, then the jobs of priority over 1, then one "more" row holding
     * the others (none when it would be empty). A category that holds the user's job at priority 1
     * lists all its jobs.
     */
    private List<JobItem> buildItems(List<JobCategoryResponse> categories, String userJob) {
        List<JobItem> items = new ArrayList<>();
        for (JobCategoryResponse category : categories) {
            items.add(new JobCategoryItem(category.name));
            // userPriority keeps the priority of the last job named like the user's job, and stays
            // -1 when the category has none.
            int userPriority = -1;
            for (JobResponse job : category.jobs) {
                if (job.name.equals(userJob)) {
                    userPriority = job.priority;
                }
            }
            List<JobItem> more = new ArrayList<>();
            for (JobResponse job : category.jobs) {
                DataItem item = new DataItem(job.id, job.name, job.priority);
                item.checked = job.name.equals(userJob);
                // For example, take jobs A (priority 3) and B and C (priority 1). With the user on
                // B, the rows are header, A, B checked, C. With the user's job elsewhere, the rows
                // are header, A, and a group holding B and C.
                if (userPriority == 1 || job.priority > 1) {
                    items.add(item);
                } else {
                    more.add(item);
                }
            }
            if (!more.isEmpty()) {
                items.add(new JobGroup(more));
            }
        }
        return items;
    }

    /**
     * The results are the matching jobs and, when none is named exactly as typed, the typed text
     * as a custom job last. An empty term clears the results.
     */
    @Override
    public void search(final String term) {
        // null is treated like empty, and no request is sent for either.
        if (term == null || term.length() == 0) {
            view.showTypingResults(new ArrayList<JobItem>(), "");
            return;
        }
        userRepository.searchJobs(term, new LoadDataCallBack<JobSearchResponse>() {
            @Override
            public void onDataLoaded(JobSearchResponse data) {
                List<JobItem> items = new ArrayList<>();
                boolean exact = false;
                for (JobResponse job : data.data) {
                    items.add(new DataItem(job.id, job.name, job.priority));
                    // The exact match is case-sensitive, so typing "doctor" next to a listed
                    // "Doctor" still adds the custom row.
                    if (job.name.equals(term)) {
                        exact = true;
                    }
                }
                if (!exact) {
                    items.add(new CustomItem(term));
                }
                view.showTypingResults(items, term);
            }

            // A failed search calls nothing on the view.
            @Override
            public void onDataNotAvailable(ErrorType errorType) {
            }
        });
    }

    /**
     * A listed job is saved by its id, a typed one (jobId null) by its text. On failure the screen
     * stays for another choice.
     */
    @Override
    public void selectJob(String jobId, String job, SlidingLayoutActivity.Mode mode) {
        UserRequest request = new UserRequest();
        // Only one of job_id and job_custom_value is assigned; the other keeps whatever the new
        // UserRequest holds.
        if (jobId != null) {
            request.job_id = jobId;
        } else {
            request.job_custom_value = job;
        }
        if (mode == SlidingLayoutActivity.Mode.JOIN) {
            // join_stage is assigned only in JOIN mode, with RELIGION's code.
            request.join_stage = StageType.RELIGION.getCode();
        }
        // Sent in every mode, including null when there is no review message.
        request.edited_message_detail_id = rejectMessageId;

        view.showLoading(false);
        userRepository.edit(request, new LoadDataCallBack<UserResponse>() {
            @Override
            public void onDataLoaded(UserResponse data) {
                view.hideLoading();
                // navigateNext runs only after the edit has succeeded.
                view.navigateNext();
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                view.hideLoading();
            }
        });
    }

    /**
     * Activity results and the lifecycle hooks below need no work here; loading starts only from
     * start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
    }
}
