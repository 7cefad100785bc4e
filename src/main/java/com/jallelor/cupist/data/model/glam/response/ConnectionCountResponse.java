/*
 * Holds connection counts and a timestamp; initialize sets a missing time to the adjusted current
 * time.
 */
package com.jallelor.cupist.data.model.glam.response;

import java.util.Date;

public class ConnectionCountResponse extends BaseResponse {
    public int total_counts;
    public int average_counts;
    public Date time;

    @Override
    public void initialize() {
        if (time == null) {
            time = initDate();
        }
    }
}
