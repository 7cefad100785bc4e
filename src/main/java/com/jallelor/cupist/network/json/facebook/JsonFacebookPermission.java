/*
 * Holds one permission name with its status, both kept as text.
 */
package com.jallelor.cupist.network.json.facebook;

public class JsonFacebookPermission {

    public String permission;
    public String status;
}
