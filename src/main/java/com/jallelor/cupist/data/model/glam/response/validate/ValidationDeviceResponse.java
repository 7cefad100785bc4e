/*
 * Device validation response; adds no fields and uses the parent's initialization unchanged.
 */
package com.jallelor.cupist.data.model.glam.response.validate;

public class ValidationDeviceResponse extends ValidateResponse {

    @Override
    public void initialize() {
        super.initialize();
    }
}
