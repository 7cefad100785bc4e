/*
 * Carries one setting flag, is_introduce_disable, which becomes false when the response omits it.
 */
package com.jallelor.cupist.data.model.glam.response;

public class SettingResponse extends BaseResponse {

    public Boolean is_introduce_disable;

    @Override
    public void initialize() {
        if (is_introduce_disable == null) {
            is_introduce_disable = false;
        }
    }
}
