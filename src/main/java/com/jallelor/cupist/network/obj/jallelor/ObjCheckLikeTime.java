/*
 * Parses a date string and copies a timezone type and timezone name from a JsonCheckLikeTime.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonCheckLikeTime;

import java.util.Date;

public class ObjCheckLikeTime extends ObjJallelor {

    /* BEGIN variable */
    public Date date;
    public int timezone_type;
    public String timezone;
    /* END variable */

    public ObjCheckLikeTime() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonCheckLikeTime jcl = (JsonCheckLikeTime) objJson;

        // The name defaults to "UTC" but is only stored. The date itself is parsed by
        // stringToUtcDate's fixed pattern without using it.
        if(jcl.timezone == null) {
            jcl.timezone = "UTC";
        }

        date = stringToUtcDate(jcl.date);
        timezone_type = jcl.timezone_type;
        timezone = jcl.timezone;
    }
}
