/*
 * Holds a primitive point balance, so initialize has nothing to default.
 */
package com.jallelor.cupist.data.model.glam.response;

public class RemainPointResponse extends BaseResponse {

    public int remain_points;

    @Override
    public void initialize() {
    }
}
