/*
 * Wraps one ConnectionStateDataResponse; initialize swaps a null payload for an empty one before
 * initializing it, so data is never null afterwards.
 */
package com.jallelor.cupist.data.model.glam.response.like;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.connection.ConnectionStateDataResponse;

public class LikeResponse extends BaseResponse {
    public ConnectionStateDataResponse data;

    @Override
    public void initialize() {
        if (data == null) {
            data = new ConnectionStateDataResponse();
        }
        data.initialize();
    }
}
