/*
 * Holds a result flag and a point count; an absent result becomes false and an absent point reads
 * 0.
 */
package com.jallelor.cupist.data.model.glam.response;

public class ResultResponse extends BaseResponse {

    public Boolean result;
    public int point;

    @Override
    public void initialize() {
        if (result == null) {
            result = false;
        }
    }
}
