/*
 * Copies a banner detail's id, looks up its type code as a BannerType through TypeUtils.getByCode,
 * and turns the Y/N is_progress string into a boolean.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonEventBannerDetail;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.BannerType;

public class ObjEventBannerDetail extends ObjJallelor {

    /* BEGIN variable */
    public int id;

    public BannerType type;
    public boolean is_progress; //Y|N

    /* END variable */

    public ObjEventBannerDetail() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonEventBannerDetail jebd = (JsonEventBannerDetail) objJson;

        // Type becomes "" before the BannerType lookup, which then finds no match (null).
        if (jebd.type == null) {
            jebd.type = "";
        }

        // A missing is_progress defaults to "N", which stringToBoolean maps to false. Only an
        // exact "Y" gives true.
        if (jebd.is_progress == null) {
            jebd.is_progress = "N";
        }

        id = jebd.id;
        type = TypeUtils.getByCode(BannerType.class, jebd.type);
        is_progress = stringToBoolean(jebd.is_progress);
    }
}
