/*
 * Deprecated holder for an identification string and a map of network location details, kept by
 * the same reference the caller passed.
 */
package com.jallelor.cupist.data.model.glam.request;

import java.util.Map;

@Deprecated
public class ValidationFacebookRequest {
    public String identification;
    public Map<String, Object> network_location_info;

    public ValidationFacebookRequest(String identification, Map<String, Object> network_location_info) {
        this.identification = identification;
        this.network_location_info = network_location_info;
    }
}
