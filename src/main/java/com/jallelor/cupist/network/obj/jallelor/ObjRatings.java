/*
 * Converts a JsonRatings record into a user's rating state: completion and open flags, amounts and
 * limits, scores, retry counts and level. Of the dates, only updated_at is parsed.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonRatings;

import java.util.Date;

public class ObjRatings extends ObjJallelor
{
    public int     id;
    public int     user_id;
    public Date    updatedAt;
    public boolean is_complete;
    public boolean is_open;
    public int     amount;
    public int     amount_limit;
    public double  additional_score;
    public int     additional_user_amout;
    public int     attempt_count;
    public double  score;
    public int     free_retry_count;
    public double  ave_score;
    public int     level;

    public ObjRatings()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonRatings json = (JsonRatings) object;

        // is_complete and is_open default to "N" and updated_at to an empty string, written into
        // the passed JSON object. The numeric fields get no defaults and are copied as received.
        if (null == json.is_complete) json.is_complete = "N";
        if (null == json.updated_at) json.updated_at = "";
        if (null == json.is_open) json.is_open = "N";

        id                    = json.id;
        user_id               = json.user_id;
        is_complete           = stringToBoolean(json.is_complete);
        is_open               = stringToBoolean(json.is_open);
        amount                = json.amount;
        amount_limit          = json.amount_limit;
        // The JSON side spells these fields addtional_score and addtional_user_amount, and the
        // mapping depends on those exact names.
        additional_score      = json.addtional_score;
        additional_user_amout = json.addtional_user_amount;
        attempt_count         = json.attempt_count;
        score                 = json.score;
        free_retry_count      = json.free_retry_count;
        ave_score             = json.ave_score;
        level                 = json.level;
        updatedAt             = stringToUtcDate(json.updated_at);
    }
}
