/*
 * Envelope for a connection state payload; initialize() creates an empty data object when it is
 * absent and then initializes it, so its defaults and CLOSED override are applied.
 */
package com.jallelor.cupist.data.model.glam.response.connection;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

@Deprecated
public class ConnectionStateResponse extends BaseResponse {
    /**
     * 연결 상태 값 실제 데이터
     */
    public ConnectionStateDataResponse data;

    @Override
    public void initialize() {
        if (null == data) {
            data = new ConnectionStateDataResponse();
        }
        data.initialize();
    }
}
