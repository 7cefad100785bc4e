/*
 * One job category with its jobs; initialize() defaults a null id or name to an empty string,
 * supplies an empty jobs list when it is absent, then initializes every job.
 */
package com.jallelor.cupist.data.model.glam.response.job;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class JobCategoryResponse extends BaseResponse {
    public String id;
    public String name;
    public List<JobResponse> jobs;

    @Override
    public void initialize() {
        if (null == id) {
            id = "";
        }
        if (null == name) {
            name = "";
        }
        if (null == jobs) {
            jobs = new ArrayList<>();
        }
        // Runs after the null replacement, so it never iterates a null list.
        for(JobResponse jobResponse : jobs) {
            jobResponse.initialize();
        }

    }
}
