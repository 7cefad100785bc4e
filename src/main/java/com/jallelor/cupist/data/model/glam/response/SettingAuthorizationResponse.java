/*
 * Lists a phone number and the authorization records, filling defaults when initialize runs. The
 * outer initialize replaces a missing list with an empty one. It then calls every record's private
 * initialize, which it can reach because the record is a nested class.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.types.AuthorizationType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingAuthorizationResponse extends BaseResponse {

    public String phone_number;
    public List<Authorization> authorizations;

    @Override
    public void initialize() {

        if (phone_number == null) phone_number = "";
        if (authorizations == null) authorizations = new ArrayList<>();

        for (Authorization authorization : authorizations) {
            authorization.initialize();
        }
    }


    public static class Authorization {

        public String id;
        public String user_id;
        /**
         * Not defaulted by initialize, so a missing type stays null.
         */
        public AuthorizationType type;
        public String identification; // 인증값 (이메일 or 전화번호)
        public Boolean is_verified; // 인증여부

        public Date created_at;
        public Date updated_at;

        private void initialize() {

            if (id == null) id = "";
            if (user_id == null) user_id = "";
            if (identification == null) identification = "";
            // A record without a verified flag is treated as unverified.
            if (is_verified == null) is_verified = false;
            if (created_at == null) created_at = initDate();
            if (updated_at == null) updated_at = initDate();
        }
    }
}
