/*
 * Fills missing token fields with empty strings and saves the access token to PrefManager.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.local.PrefManager;

public class AccessTokenResponse extends BaseResponse {
    public String access_token;
    public String token_type;
    public int expires_in;

    @Override
    public void initialize() {
        if (access_token == null) {
            access_token = "";
        }
        if (token_type == null) {
            token_type = "";
        }

        // Because of the defaults above, a response without a token stores an empty string rather
        // than null.
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, access_token);
    }
}
