/*
 * Returns a result flag and a point amount; a missing result becomes false and point stays 0.
 */
package com.jallelor.cupist.data.model.glam.response;

public class RegistFreePointResponse extends BaseResponse {

    public Boolean result;
    public int point;

    @Override
    public void initialize() {
        if (result == null) {
            result = false;
        }
    }
}
