/*
 * Copies four integer counts from a JsonBadge. There are no null checks or defaults, and no
 * constructor, so TAG is not set here.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonBadge;

public class ObjBadge extends ObjJallelor {

    /* BEGIN variable */
    @Deprecated
    public int rating_count;
    public int list_count;
    public int more_count;
    public int today_count;
    /* END variable */

    @Override
    public void parseObj(Object objJson) {
        JsonBadge jb = (JsonBadge) objJson;

        rating_count = jb.rating_count;
        list_count = jb.list_count;
        more_count = jb.more_count;
        today_count = jb.today_count;
    }
}
