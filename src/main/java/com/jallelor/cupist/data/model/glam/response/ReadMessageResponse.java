/*
 * Reports whether a message exists, treating a missing flag as false.
 */
package com.jallelor.cupist.data.model.glam.response;

@Deprecated
public class ReadMessageResponse extends BaseResponse {

    public Boolean has_message;

    @Override
    public void initialize() {
        if (has_message == null) {
            has_message = false;
        }
    }
}
