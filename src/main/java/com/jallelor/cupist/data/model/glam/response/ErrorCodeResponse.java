/*
 * Holds an error type and description, defaulting a missing error to ErrorType.UNDEFINED and a
 * missing description to an empty string.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.types.ErrorType;

public class ErrorCodeResponse extends BaseResponse {
    public ErrorType error;
    public String error_description;

    @Override
    public void initialize() {
        if (error == null) {
            error = ErrorType.UNDEFINED;
        }
        if (error_description == null) {
            error_description = "";
        }
    }
}
