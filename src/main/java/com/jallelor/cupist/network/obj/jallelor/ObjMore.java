/*
 * Converts a JsonMore response into the SMS authorization flag, its state type and a nested
 * ObjUser. Defaults are substituted for absent fields before conversion, so user is always a
 * parsed object.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonMore;
import com.jallelor.cupist.network.json.jallelor.JsonUser;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.SmsAuthorizationStateType;

public class ObjMore extends ObjJallelor
{
    @Deprecated
    public boolean is_sms_authorized;
    public SmsAuthorizationStateType sms_authorization_state;
    public ObjUser                     user;

    @Override
    public void parseObj(Object object)
    {
        JsonMore json = (JsonMore) object;


        // Absent values default to "Y" for the flag, an empty state code and an empty JsonUser.
        // These defaults are written into the JSON object passed in.
        if (null == json.is_sms_authorized) json.is_sms_authorized = "Y";
        if (null == json.sms_authorization_state) json.sms_authorization_state = "";
        if (null == json.user)json.user = new JsonUser();

        is_sms_authorized  = stringToBoolean(json.is_sms_authorized);
        sms_authorization_state = TypeUtils.getByCode(SmsAuthorizationStateType.class, json.sms_authorization_state);
        user = new ObjUser();
        user.parseObj(json.user);
    }

}
