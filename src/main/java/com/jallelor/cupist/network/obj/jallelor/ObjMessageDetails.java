/*
 * Converts a JsonMessageDetail into a detail record with parsed timestamps, its ids and its
 * context code, which ObjMessage then looks up to build reason texts.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonMessageDetail;

import java.util.Date;

public class ObjMessageDetails  extends ObjJallelor
{
    public int id;
    public int message_id;
    public Date created_at;
    public Date updated_at;
    public String context;

    public ObjMessageDetails()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonMessageDetail json = (JsonMessageDetail) object;

        // A missing context becomes an empty string, written back into the JSON object, so context
        // is never null after parsing.
        if (null == json.context) json.context = "";

        created_at = stringToUtcDate(json.created_at);
        updated_at = stringToUtcDate(json.updated_at);
        id         =json.id;
        message_id = json.message_id;
        context = json.context;

    }
}
