/*
 * Converts a JsonReviews record into a review id, its user id and a confirmation flag.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonReviews;

public class ObjReviews extends ObjJallelor
{
    /** review id */
    public int id;
    public int     user_id;
    public boolean is_confirm;

    public ObjReviews()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonReviews json = (JsonReviews) object;

        // A missing is_confirm defaults to "N", written into the passed JSON object.
        if (null == json.is_confirm) json.is_confirm = "N";

        id = json.id;
        user_id    = json.user_id;
        is_confirm = stringToBoolean(json.is_confirm);
    }
}
