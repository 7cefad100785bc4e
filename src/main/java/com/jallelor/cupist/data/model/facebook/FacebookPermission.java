package com.jallelor.cupist.data.model.facebook;

/**
 * just prepare for FacebookPermission
 */

public class FacebookPermission {
    /**
     * Permission name and grant status as the Graph API returns them; both are raw strings.
     */
    public String permission;
    public String status;
}
