/*
 * Reads a result string and a point count from a JsonFreePoint. result is true only for the exact
 * string "OK", and a missing result defaults to "KO", which gives false.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonFreePoint;

public class ObjFreePoint extends ObjJallelor {

    /* BEGIN variable */
    public boolean result;
    public int point;
    /* END variable */

    public ObjFreePoint() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonFreePoint jfp = (JsonFreePoint) objJson;

        if (jfp.result == null) {
            jfp.result = "KO";
        }

        result = stringToBooleanForOKKO(jfp.result);
        point = jfp.point;
    }
}
