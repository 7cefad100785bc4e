/*
 * Holds a device name and token, with type fixed to "A" by the only constructor.
 */
package com.jallelor.cupist.data.model.glam.request;

public class RegistFreePointRequest {
    public String type;
    public String device_name;
    public String device_token;

    public RegistFreePointRequest(String device_name, String device_token) {
        this.type = "A";
        this.device_name = device_name;
        this.device_token = device_token;
    }
}
