/*
 * Holds the authorization entries from a validation call; initialize replaces a missing list with
 * an empty one, then initializes each entry.
 */
package com.jallelor.cupist.data.model.glam.response.validate;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;

import java.util.ArrayList;
import java.util.List;

public class ValidateResponse extends BaseResponse {
    public List<AuthorizationResponse> authorizations;

    @Override
    public void initialize() {
        if(authorizations == null) {
            authorizations = new ArrayList<>();
        }
        for(AuthorizationResponse authorizationResponse: authorizations) {
            authorizationResponse.initialize();
        }
    }
}
