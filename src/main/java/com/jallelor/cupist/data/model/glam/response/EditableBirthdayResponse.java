/*
 * Reports whether the birthday can be edited, treating a missing value as false.
 */
package com.jallelor.cupist.data.model.glam.response;

public class EditableBirthdayResponse extends BaseResponse {
    public Boolean is_birthday_editable;

    @Override
    public void initialize() {
        if (is_birthday_editable == null) {
            is_birthday_editable = false;
        }
    }
}
