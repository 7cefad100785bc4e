/*
 * Copies an error code and description from a JsonErrorCode. Both default to empty strings,
 * written back into the source object too, so callers can compare or show them without null
 * checks.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonErrorCode;

public class ObjErrorCode extends ObjJallelor {

    /* BEGIN variable */
    public String error;
    public String error_description;
    /* END variable */

    public ObjErrorCode() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonErrorCode jec = (JsonErrorCode) objJson;

        if (jec.error == null) {
            jec.error = "";
        }

        if (jec.error_description == null) {
            jec.error_description = "";
        }

        error = jec.error;
        error_description = jec.error_description;
    }
}
