/*
 * Copies one product entry. id and point come across unchanged, type is looked up as a
 * UsagePointType by its code, desc gets an empty-string default, and both timestamps go through
 * stringToUtcDate.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonBankbookProduct;

import java.util.Date;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.UsagePointType;

public class ObjBankbookProduct extends ObjJallelor {

    /* BEGIN variable */
    public int id;
    public UsagePointType type;
    public int point;
    public String desc;
  /* END variable */

    public Date updated_at;
    public Date created_at;

    @Override
    public void parseObj(Object objJson) {
        JsonBankbookProduct jp = (JsonBankbookProduct) objJson;

        // An empty type string is passed to the UsagePointType lookup when absent, which then gives null.
        if (jp.type == null) {
            jp.type = "";
        }

        if (jp.desc == null) {
            jp.desc = "";
        }

        id = jp.id;
        point = jp.point;
        type = TypeUtils.getByCode(UsagePointType.class, jp.type);
        desc = jp.desc;
        // A missing or unparsable timestamp becomes the adjusted current time through the
        // one-argument stringToUtcDate, not null.
        created_at = stringToUtcDate(jp.created_at);
        updated_at = stringToUtcDate(jp.updated_at);
    }
}
