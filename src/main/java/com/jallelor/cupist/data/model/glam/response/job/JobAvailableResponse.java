/*
 * Lists the available job categories; initialize() turns a null list into an empty one and then
 * initializes each category, which in turn initializes its own jobs.
 */
package com.jallelor.cupist.data.model.glam.response.job;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class JobAvailableResponse extends BaseResponse {
    public List<JobCategoryResponse> data;

    @Override
    public void initialize() {
        if (null == data) {
            data = new ArrayList<>();
        }
        for(JobCategoryResponse jobCategoryResponse : data) {
            jobCategoryResponse.initialize();
        }
    }
}
