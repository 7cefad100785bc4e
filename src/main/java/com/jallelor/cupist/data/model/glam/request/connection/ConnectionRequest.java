/*
 * Deprecated; true selects "spend_free_count" as the action, false "spend_point".
 */
package com.jallelor.cupist.data.model.glam.request.connection;

@Deprecated
public class ConnectionRequest {
    public String action;

    public ConnectionRequest(boolean use_free_count) {
        this.action = use_free_count ? "spend_free_count" : "spend_point";
    }
}
