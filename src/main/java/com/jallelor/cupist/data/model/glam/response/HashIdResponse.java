/*
 * Holds a hashed id, replacing a missing value with an empty string.
 */
package com.jallelor.cupist.data.model.glam.response;

@Deprecated
public class HashIdResponse extends BaseResponse {

    public String hashed_id;

    @Override
    public void initialize() {
        if (hashed_id == null) hashed_id = "";
    }
}
