/*
 * Converts one JsonConnectionDetail. The Y/N strings become booleans, the state code becomes a
 * ConnectionStateType through TypeUtils.getByCode, and the integer ids copy straight over.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonConnectionDetail;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.ConnectionStateType;

public class ObjConnectionDetail extends ObjJallelor {

    /* BEGIN variable */
    public int id;
    public int user_id;
    public ConnectionStateType state;
    public int connections_id;
    public boolean is_block;
    public boolean is_out;

    public boolean is_out_pending;
  /* END variable */


    public ObjConnectionDetail() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonConnectionDetail jcd = (JsonConnectionDetail) objJson;

        // A missing state defaults to "X" before lookup, so the lookup never receives null.
        if (jcd.state == null) {
            jcd.state = "X";
        }

        // Each flag defaults to "N" before conversion because stringToBoolean calls equals on its
        // argument and needs a non-null string. A missing flag therefore reads as false.
        if (jcd.is_block == null) {
            jcd.is_block = "N";
        }

        if (jcd.is_out == null) {
            jcd.is_out = "N";
        }

        if (jcd.is_out_pending == null) {
            jcd.is_out_pending = "N";
        }

        id = jcd.id;
        connections_id = jcd.connections_id;
        user_id = jcd.user_id;

        is_block = stringToBoolean(jcd.is_block);
        is_out = stringToBoolean(jcd.is_out);
        is_out_pending = stringToBoolean(jcd.is_out_pending);

        // The lookup runs last, after the ids and flags have been copied.
        state = TypeUtils.getByCode(ConnectionStateType.class, jcd.state);
    }
}
