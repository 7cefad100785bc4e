/*
 * Copies a JsonAccessToken into this object, turning null strings into empty ones, and stores the
 * access token in PrefManager as a side effect of parsing.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonAccessToken;

import com.jallelor.cupist.data.local.PrefManager;

public class ObjAccessToken extends ObjJallelor {

    /* BEGIN variable */
    public String access_token;
    public String token_type;
    public int expires_in;
    /* END variable */

    public ObjAccessToken() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonAccessToken jat = (JsonAccessToken) objJson;

        if (jat.access_token == null) {
            jat.access_token = "";
        }

        if (jat.token_type == null) {
            jat.token_type = "";
        }

        access_token = jat.access_token;
        token_type = jat.token_type;

        expires_in = jat.expires_in;

        // This runs on every parse, so a response without access_token stores an empty string over
        // any token saved earlier.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, access_token);
    }
}
