/*
 * Exposes the validation checks as a singleton that forwards every call, with its arguments and
 * callback unchanged, to its own ValidationRemoteDataSource. No caching or local source sits in
 * between.
 */
package com.jallelor.cupist.data.source.validation;

import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationDeviceResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;

public class ValidationRepository implements ValidationDataSource {
    private static ValidationRepository instance;
    /**
     * Built with new rather than ValidationRemoteDataSource.getInstance, so this field holds a
     * separate instance from the remote class's own singleton.
     */
    private ValidationRemoteDataSource mRemoteDataSource = new ValidationRemoteDataSource();

    /**
     * Creates the single repository on first use and returns the same object on every later call.
     */
    public static ValidationRepository getInstance() {
        if (instance == null) {
            instance = new ValidationRepository();
        }
        return instance;
    }

    @Override
    public void validateAuthorization(String id, String password, LoadDataCallBack<ResultResponse> callback) {
        this.mRemoteDataSource.validateAuthorization(id, password, callback);
    }

    @Override
    public void validateDevice(String id, LoadDataCallBack<ValidationDeviceResponse> callback) {
        this.mRemoteDataSource.validateDevice(id, callback);
    }

    @Override
    public void validateEmail(String email, LoadDataCallBack<ValidationEmailResponse> callback) {
        this.mRemoteDataSource.validateEmail(email, callback);
    }

    @Override
    public void validateFacebook(String facebookId, LoadDataCallBack<ValidationFacebookResponse> callback) {
        this.mRemoteDataSource.validateFacebook(facebookId, callback);
    }

    @Override
    public void validateNickname(String nickname, LoadDataCallBack<ResultResponse> callback) {
        this.mRemoteDataSource.validateNickname(nickname, callback);
    }
}
