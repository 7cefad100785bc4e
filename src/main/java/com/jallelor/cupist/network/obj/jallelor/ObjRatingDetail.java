/*
 * Converts a JsonRatingDetail into one rating record: the two user ids, the score, the timestamps
 * and two flags.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonRatingDetail;

import java.util.Date;

public class ObjRatingDetail extends ObjJallelor
{
    public int     id;
    public int     user_id;
    public int     rate_user_id;
    public int     score;
    public Date    created_at;
    public Date    updated_at;
    public boolean is_retry;
    public boolean is_high_unlock;

    public ObjRatingDetail()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonRatingDetail json = (JsonRatingDetail) object;
        // Null timestamps are replaced by empty strings before stringToUtcDate sees them. is_retry
        // defaults to "N" and is_high_unlock to "Y", all written into the JSON object passed in.
        if(null == json.created_at) json.created_at = "";
        if(null == json.updated_at) json.updated_at = "";
        if(null == json.is_retry) json.is_retry = "N";
        if(null == json.is_high_unlock) json.is_high_unlock = "Y";

        id = json.id;
        user_id = json.user_id;
        rate_user_id = json.rate_user_id;
        // score is copied as received, with no range check.
        score = json.score;
        created_at = stringToUtcDate(json.created_at);
        updated_at = stringToUtcDate(json.updated_at);
        is_retry = stringToBoolean(json.is_retry);
        is_high_unlock = stringToBoolean(json.is_high_unlock);
    }
}
