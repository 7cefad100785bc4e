package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonAuth;

import java.util.Date;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.AuthorizationType;

public class ObjAuth extends ObjJallelor {


    /* BEGIN variable */
    public int id;
    public int user_id;
    public AuthorizationType type;

    public String identification;
    public boolean is_verified;

    public Date created_at;
    public Date updated_at;
    /* END variable */


    public ObjAuth() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonAuth ja = (JsonAuth) objJson;

        // A missing type falls back to the DEVICE value before lookup, so the lookup always receives a
        // string.
        if (ja.type == null) {
            ja.type = AuthorizationType.DEVICE.getCode();
        }

        if (ja.identification == null) {
            ja.identification = "";
        }

        // Missing verification counts as "N", so is_verified ends up false rather than throwing in
        // stringToBoolean.
        if (ja.is_verified == null) {
            ja.is_verified = "N";
        }

        // Missing or unparsable dates become the current time, not null; see
        // ObjJallelor.stringToUtcDate.
        created_at = stringToUtcDate(ja.created_at);
        updated_at = stringToUtcDate(ja.updated_at);
        id = ja.id;
        user_id = ja.user_id;
        type = TypeUtils.getByCode(AuthorizationType.class, ja.type);
        identification = ja.identification;
        is_verified = stringToBoolean(ja.is_verified);
    }
}
