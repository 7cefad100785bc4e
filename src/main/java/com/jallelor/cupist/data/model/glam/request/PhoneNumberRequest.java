/*
 * Wraps a list of phone number strings, keeping the same list reference the caller passed in.
 */
package com.jallelor.cupist.data.model.glam.request;

import java.util.List;

public class PhoneNumberRequest {
    public List<String> phone_numbers;

    public PhoneNumberRequest(List<String> phone_numbers) {
        this.phone_numbers = phone_numbers;
    }
}
