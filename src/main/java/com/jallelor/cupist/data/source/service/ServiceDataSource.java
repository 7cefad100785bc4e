/*
 * Contract for four server calls: a contact request, a password-reset mail, the server time and
 * the connection count. Every result arrives asynchronously through a LoadDataCallBack instead of
 * a return value.
 */
package com.jallelor.cupist.data.source.service;

import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.ConnectionCountResponse;
import com.jallelor.cupist.data.model.glam.response.ServerTimeResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.google.gson.JsonObject;

public interface ServiceDataSource {

    void contact(ContactRequest contactRequest, LoadDataCallBack<JsonObject> loadDataCallBack);

    void forgetPassword(String email, LoadDataCallBack<JsonObject> loadDataCallBack);

    /**
     * Delivers the server's time response, or an ErrorType when it cannot be fetched.
     */
    void getServerTime(LoadDataCallBack<ServerTimeResponse> loadDataCallBack);

    void getConnectionCount(LoadDataCallBack<ConnectionCountResponse> loadDataCallBack);
}
