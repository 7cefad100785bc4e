/*
 * Declares the asynchronous validation checks for credentials, a device id, an email, a Facebook
 * id and a nickname. No method returns a value; each reports its outcome through the given
 * LoadDataCallBack, typed by the response model that check produces.
 */
package com.jallelor.cupist.data.source.validation;

import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationDeviceResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;

public interface ValidationDataSource {
    /**
     * The authorization and nickname checks share the generic ResultResponse, while the other
     * three checks each have their own response type.
     */
    void validateAuthorization(String id, String password, LoadDataCallBack<ResultResponse> loadDataCallBack);

    void validateDevice(String id, LoadDataCallBack<ValidationDeviceResponse> loadDataCallBack);

    void validateEmail(String email, LoadDataCallBack<ValidationEmailResponse> loadDataCallBack);

    void validateFacebook(String facebookId, LoadDataCallBack<ValidationFacebookResponse> loadDataCallBack);

    void validateNickname(String nickname, LoadDataCallBack<ResultResponse> loadDataCallBack);
}
