/*
 * Converts a deserialized JsonMessage into a typed message with parsed dates, a MessageType, an
 * open flag and a list of ObjMessageDetails, then derives a list of reason descriptions from those
 * details. parseObj fills missing JSON fields with defaults, copies and converts the scalar
 * fields, and parses each detail through ObjMessageDetails.parseObj. It calls createRunTimeValues
 * last, because that step reads message_details.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonMessage;
import com.jallelor.cupist.network.json.jallelor.JsonMessageDetail;

import java.util.ArrayList;
import java.util.Date;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.MessageType;
import com.jallelor.cupist.data.types.MessageValueType;

public class ObjMessage extends ObjJallelor
{
    public int                     id;
    public int                     user_id;
    public Date                    created_at;
    public Date                    updated_at;
    public MessageType                type;
    public boolean                 is_open;
    public ArrayList<ObjMessageDetails> message_details;

    // run time
    public ArrayList<String> reasonArrayList;

    public ObjMessage()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonMessage json = (JsonMessage) object;
        // Missing fields are filled in on the JSON object itself, so the caller's instance is
        // changed. type falls back to the ALERT code and is_open to "N". A missing detail list
        // becomes empty, so the loop below runs zero times.
        if (null == json.type) json.type = MessageType.ALERT.getCode();
        if (null == json.is_open) json.is_open = "N";
        if (null == json.message_details) json.message_details = new ArrayList<JsonMessageDetail>();


        created_at          = stringToUtcDate(json.created_at);
        updated_at          = stringToUtcDate(json.updated_at);
        id                  = json.id;
        user_id             = json.user_id;
        type                = TypeUtils.getByCode(MessageType.class, json.type);
        is_open             = stringToBoolean(json.is_open);

        // Message details
        message_details = new ArrayList<ObjMessageDetails>();
        // A fresh list is built on each call, so parsing the same object twice replaces the
        // details rather than appending to them.
        for (JsonMessageDetail jsonMessageDetail : json.message_details)
        {
            ObjMessageDetails objMessageDetails = new ObjMessageDetails();
            objMessageDetails.parseObj(jsonMessageDetail);
            message_details.add(objMessageDetails);
        }

        // This must run after message_details is filled, since the reasons are derived from it.
        createRunTimeValues();
    }

    //== run time value ==
    private void createRunTimeValues()
    {
        // One description is added per detail in list order, so reasonArrayList.get(i) matches
        // message_details.get(i); with no details the list stays empty.
        reasonArrayList = new ArrayList<String>();

        for (ObjMessageDetails objMessageDetails : message_details)
        {
            // Each detail's context string is looked up as a MessageValueType code.
            MessageValueType contextReason = TypeUtils.getByCode(MessageValueType.class, objMessageDetails.context);
            reasonArrayList.add(contextReason.getDesc());
        }
    }
}
