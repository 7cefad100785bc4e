/*
 * Converts a rating response into a high-score flag and a nested ObjFreePoint parsed from
 * rating_point.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonFreePoint;
import com.jallelor.cupist.network.json.jallelor.JsonRateResponse;

public class ObjRateResponse extends ObjJallelor
{
    public boolean is_rate_high_score;
    public ObjFreePoint rating_point;
    public ObjRateResponse()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonRateResponse json = (JsonRateResponse) object;

        // A missing rating_point becomes an empty JsonFreePoint and a missing flag becomes "N", so
        // rating_point is always a parsed object.
        if (null == json.rating_point) json.rating_point = new JsonFreePoint();
        if (null == json.is_rate_high_score) json.is_rate_high_score = "N";

        is_rate_high_score = stringToBoolean(json.is_rate_high_score);
        rating_point = new ObjFreePoint();
        rating_point.parseObj(json.rating_point);
    }
}
