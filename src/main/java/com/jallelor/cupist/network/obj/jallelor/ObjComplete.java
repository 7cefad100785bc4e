/*
 * Reads a Y/N flag and a nested point result from a JsonComplete. The flag becomes a boolean
 * through stringToBoolean, and the point result is built by ObjFreePoint.parseObj.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonComplete;
import com.jallelor.cupist.network.json.jallelor.JsonFreePoint;

public class ObjComplete extends ObjJallelor {

    /* BEGIN variable */
    public boolean is_insert_additional_info;
    public ObjFreePoint join_point;
    /* END variable */

    public ObjComplete() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonComplete jc = (JsonComplete) objJson;

        if (jc.is_insert_addtional_info == null) {
            jc.is_insert_addtional_info = "N";
        }

        // An empty JsonFreePoint stands in for a missing join_point, so join_point is never null.
        // Its result then defaults to "KO", which parses as false.
        if(jc.join_point == null){
            jc.join_point = new JsonFreePoint();
        }

        is_insert_additional_info = stringToBoolean(jc.is_insert_addtional_info);

        join_point = new ObjFreePoint();
        join_point.parseObj(jc.join_point);
    }
}
