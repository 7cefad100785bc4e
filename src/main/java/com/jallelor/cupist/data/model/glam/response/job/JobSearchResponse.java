/*
 * Job search results as a flat list; initialize() replaces a null list with an empty one and
 * initializes each job, so callers can read id and name without null checks.
 */
package com.jallelor.cupist.data.model.glam.response.job;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class JobSearchResponse extends BaseResponse {
    public List<JobResponse> data;

    @Override
    public void initialize() {
        if (null == data) {
            data = new ArrayList<>();
        }
        for (JobResponse jobResponse : data) {
            jobResponse.initialize();
        }
    }
}
