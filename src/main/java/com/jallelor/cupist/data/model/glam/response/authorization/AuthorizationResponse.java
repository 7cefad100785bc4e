/*
 * Holds one user authorization entry; initialize() replaces a null identification or user_id with
 * an empty string, while the type enum is left as received and may remain null.
 */
package com.jallelor.cupist.data.model.glam.response.authorization;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.types.AuthorizationType;

/**
 * 유저 인증 response
 *
 */
@Deprecated
public class AuthorizationResponse extends BaseResponse {

    /**
     * 유저 인증 고유 id
     */
    public String identification;
    /**
     * 인증 분류
     */
    public AuthorizationType type;
    /**
     * 유저 id
     */
    public String user_id;

    @Override
    public void initialize() {
        // An empty string instead of null lets later equals or length calls run without a guard.
        if (null == identification) {
            identification = "";
        }
        if (null == user_id) {
            user_id = "";
        }
    }
}
