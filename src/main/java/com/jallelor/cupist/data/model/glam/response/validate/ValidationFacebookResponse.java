/*
 * Facebook validation response adding a minimum friend count, an int that reads 0 when absent.
 */
package com.jallelor.cupist.data.model.glam.response.validate;

public class ValidationFacebookResponse extends ValidateResponse {

    public int minimum_friend_count;

    @Override
    public void initialize() {
        super.initialize();
    }
}
