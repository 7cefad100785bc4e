/*
 * Extends the user response with rating details and a station record, and fills in defaults so
 * that callers can read every field without null checks once initialize has run. initialize first
 * runs the parent's setup. It then creates each nested object if it is absent and has that object
 * replace its own null fields.
 */
package com.jallelor.cupist.data.model.glam.response.user;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;

import java.util.Date;

public class UserStationResponse extends UserResponse {

    public RatingDetails rating_details;
    public Station station;

    public UserStationResponse() {}

    @Override
    public void initialize() {
        super.initialize();
        if(rating_details == null) {
            rating_details = new RatingDetails();
        }
        rating_details.initialize();
        if(station == null) {
            station = new Station();
        }
        station.initialize();
    }

    public static class RatingDetails {
        /**
         * A primitive, so a missing score reads as 0 and initialize has nothing to fill.
         */
        public int score;
        public Boolean is_high_unlock;
        public Boolean is_retry;
        public String rate_user_id;
        public String user_id;
        public String id;
        public Date created_at;
        public Date updated_at;

        public void initialize() {
            if(id == null) {
                id = "";
            }
            if(user_id == null) {
                user_id = "";
            }
            if(rate_user_id == null) {
                rate_user_id = "";
            }
            if(is_retry == null) {
                is_retry = false;
            }
            if(is_high_unlock == null) {
                // Unlike is_retry, a missing is_high_unlock defaults to true.
                is_high_unlock = true;
            }
            if(created_at == null) {
                created_at = BaseResponse.initDate();
            }
            if(updated_at == null) {
                updated_at = BaseResponse.initDate();
            }
        }
    }

    public static class Station {
        public String id;
        public Boolean is_read;
        public Date created_at;

        public void initialize() {
            if(id == null) {
                id = "";
            }
            if(is_read == null) {
                is_read = false;
            }
            if(created_at == null) {
                created_at = BaseResponse.initDate();
            }
        }
    }

    /**
     * Hands the given user response to the parent; rating_details and station stay null until
     * initialize runs.
     */
    public UserStationResponse(UserResponse userResponse) {
        super(userResponse);
    }
}
