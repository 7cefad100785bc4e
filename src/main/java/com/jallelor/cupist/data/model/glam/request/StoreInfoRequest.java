/*
 * Holds device name and token plus the current language, with type fixed to "A".
 */
package com.jallelor.cupist.data.model.glam.request;

import java.util.Locale;

public class StoreInfoRequest {
    public String type;
    public String device_name;
    public String device_token;
    public String language;

    public StoreInfoRequest(String device_name, String device_token) {
        this.type = "A";
        this.device_name = device_name;
        this.device_token = device_token;
        // Read once at construction, so a later change of the default locale does not update it.
        this.language = Locale.getDefault().getLanguage();
    }
}
