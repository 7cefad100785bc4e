/*
 * Deprecated envelope that holds a non-null, initialized EventInfoResponse in data once initialize
 * has run.
 */
package com.jallelor.cupist.data.model.glam.response.store;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

@Deprecated
public class EventResponse extends BaseResponse {
    public EventInfoResponse data;

    @Override
    public void initialize() {
        if (data == null) {
            data = new EventInfoResponse();
        }
        data.initialize();
    }
}
