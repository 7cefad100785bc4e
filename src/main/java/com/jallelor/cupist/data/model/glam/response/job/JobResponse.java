/*
 * A single job entry; initialize() fills a null id or name with an empty string, while priority, a
 * primitive int field, defaults to 0.
 */
package com.jallelor.cupist.data.model.glam.response.job;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

public class JobResponse extends BaseResponse {
    public String id;
    public String name;
    public int priority;

    @Override
    public void initialize() {
        if (null == id) {
            id = "";
        }
        if (null == name) {
            name = "";
        }
    }
}
