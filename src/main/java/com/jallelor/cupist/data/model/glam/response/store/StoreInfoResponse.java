/*
 * Deprecated store summary; initialize treats a missing hidden_* flag as true and a missing
 * has_event as false, and creates event_info when null before initializing it.
 */
package com.jallelor.cupist.data.model.glam.response.store;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

@Deprecated
public class StoreInfoResponse extends BaseResponse {
    public Boolean hidden_facebook_like;
    public Boolean hidden_youtube_subscribe;
    public Boolean has_event;
    /**
     * Primitive, so it reads 0 when absent and needs no default.
     */
    public int remain_point;
    public EventInfoResponse event_info;

    @Override
    public void initialize() {
        if (hidden_facebook_like == null) {
            hidden_facebook_like = true;
        }
        if (hidden_youtube_subscribe == null) {
            hidden_youtube_subscribe = true;
        }
        if (has_event == null) {
            has_event = false;
        }
        if (event_info == null) {
            event_info = new EventInfoResponse();
        }
        event_info.initialize();
    }
}
