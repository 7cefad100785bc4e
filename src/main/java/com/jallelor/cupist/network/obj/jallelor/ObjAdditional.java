/*
 * Copies a JsonAdditional's id, user_id and context. A null context becomes an empty string, both
 * here and in the source object.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonAdditional;

public class ObjAdditional extends ObjJallelor {

    /* BEGIN variable */
    public int id;
    public int user_id;
    public String context;
    /* End variable */

    public ObjAdditional() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonAdditional ja = (JsonAdditional) objJson;
        if (ja.context == null) {
            ja.context = "";
        }

        id = ja.id;
        user_id = ja.user_id;
        context = ja.context;
    }
}
