/*
 * Base for response models that fill their own defaults in initialize; initDate gives the current
 * time adjusted through DateDiffUtils.
 */
package com.jallelor.cupist.data.model.glam.response;

import java.util.Date;

import app.common.util.DateDiffUtils;

public abstract class BaseResponse {
    public abstract void initialize();

    public static Date initDate() {
        return new Date(DateDiffUtils.adjustTime(System.currentTimeMillis()));
    }
}
