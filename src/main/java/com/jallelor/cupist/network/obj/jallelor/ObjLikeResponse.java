/*
 * Parses a JsonLikeResponse's like_point through ObjFreePoint.parseObj. An empty JsonFreePoint
 * stands in when it is missing, so like_point is never null after parsing.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonFreePoint;
import com.jallelor.cupist.network.json.jallelor.JsonLikeResponse;

public class ObjLikeResponse extends ObjJallelor {

    /* BEGIN variable */
    public ObjFreePoint like_point;
    /* END variable */

    public ObjLikeResponse() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonLikeResponse jlr = (JsonLikeResponse) objJson;

        if(jlr.like_point == null) {
            jlr.like_point = new JsonFreePoint();
        }

        like_point = new ObjFreePoint();
        like_point.parseObj(jlr.like_point);
    }
}
