/*
 * Wraps the authorization list that comes with a login result. initialize() gives null flags the
 * value false and a null list an empty one, then initializes each entry, so callers can unbox the
 * flags and iterate without null checks.
 */
package com.jallelor.cupist.data.model.glam.response.authorization;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 로그인 결과로 오는 유저 인증 데이터
 *
 */
public class AuthorizationResultResponse extends BaseResponse {

    @Deprecated
    public Boolean result;
    public Boolean was_recommanded;

    /**
     * 유저 인증 목록
     */
    public List<AuthorizationResponse> authorizations;

    @Override
    public void initialize() {
        if (null == result) {
            result = false;
        }
        if (null == was_recommanded) {
            was_recommanded = false;
        }
        if (null == authorizations) {
            authorizations = new ArrayList<>();
        }
        // This loop must follow the null replacement above, because iterating a null list would
        // throw NullPointerException.
        for (AuthorizationResponse authorizationResponse : authorizations) {
            authorizationResponse.initialize();
        }
    }
}
