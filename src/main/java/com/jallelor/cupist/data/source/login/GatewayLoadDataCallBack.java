/*
 * Result callback for a gateway call, with one success path, one no-data path and three user-state
 * outcomes that carry the GatewayResponse.
 */
package com.jallelor.cupist.data.source.login;

import com.jallelor.cupist.data.model.glam.response.GatewayResponse;

public interface GatewayLoadDataCallBack<T> {
    void onDataLoaded(T data);

    void onDataNotAvailable();

    void onUserOutException(GatewayResponse data);

    void onUserBlockException(GatewayResponse data);

    void onUserNeedVerificationException(GatewayResponse data);
}
