/*
 * Holds a device name, token and integer app version, with type fixed to "A".
 */
package com.jallelor.cupist.data.model.glam.request;

public class RegistGoogleCloudMessageRequest {
    public String type;
    public String device_name;
    public String device_token;
    /**
     * Unlike the other fields, app_version has package-private access.
     */
    int app_version;

    public RegistGoogleCloudMessageRequest(String device_name, String device_token, int app_version) {
        this.device_name = device_name;
        this.device_token = device_token;
        this.type = "A";
        this.app_version = app_version;
    }
}
