/*
 * Holds a region and a timezone string, set once by the constructor and stored unchanged.
 */
package com.jallelor.cupist.data.model.glam.request;

public class CurrentRegionRequest {
    public String current_region;
    public String timezone;

    public CurrentRegionRequest(String current_region, String timezone) {
        this.current_region = current_region;
        this.timezone = timezone;
    }
}
