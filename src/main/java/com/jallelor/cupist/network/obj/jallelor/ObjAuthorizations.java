/*
 * Builds a phone number and a list of ObjAuth objects from a JsonAuthorizations. Each JSON entry
 * is parsed through ObjAuth.parseObj in source order.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonAuth;
import com.jallelor.cupist.network.json.jallelor.JsonAuthorizations;

import java.util.ArrayList;

public class ObjAuthorizations extends ObjJallelor {

    /* BEGIN Variable */
    public String phone_number;
    public ArrayList<ObjAuth> authorizations;
    /* END Variable */


    public ObjAuthorizations() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonAuthorizations ja = (JsonAuthorizations) objJson;

        if (ja.phone_number == null) {
            ja.phone_number = "";
        }

        // A missing list becomes empty, so the loop runs zero times and authorizations ends up as
        // an empty list rather than null.
        if (ja.authorizations == null) {
            ja.authorizations = new ArrayList<>();
        }

        phone_number = ja.phone_number;
        // A fresh list replaces the result of any earlier parse instead of being appended to.
        authorizations = new ArrayList<>();

        for (JsonAuth jsonAuth : ja.authorizations) {

            ObjAuth auth = new ObjAuth();
            auth.parseObj(jsonAuth);
            authorizations.add(auth);
        }
    }
}
