/*
 * Holds two server timestamps and replaces either one, when missing, with the value from
 * initDate().
 */
package com.jallelor.cupist.data.model.glam.response;

import java.util.Date;

public class ServerTimeResponse extends BaseResponse {

    public Date time;
    public Date statistics_time;

    @Override
    public void initialize() {
        if (time == null) time = initDate();
        if (statistics_time == null) statistics_time = initDate();
    }
}
