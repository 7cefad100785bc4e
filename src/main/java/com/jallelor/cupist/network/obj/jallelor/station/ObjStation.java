/*
 * Turns a deserialized JsonStation into four ObjStationPaging pages, held in score_from, score_to,
 * like_from and like_to. parseObj first replaces any missing page on the input with an empty
 * JsonStationPaging. It then gives each page its own ObjStationPaging and hands it the matching
 * JSON section, so all four fields are non-null after parsing.
 */
package com.jallelor.cupist.network.obj.jallelor.station;

import com.jallelor.cupist.network.json.jallelor.station.JsonStation;
import com.jallelor.cupist.network.json.jallelor.station.JsonStationPaging;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

public class ObjStation extends ObjJallelor {
    public ObjStationPaging score_from;
    public ObjStationPaging score_to;
    public ObjStationPaging like_from;
    public ObjStationPaging like_to;

    public ObjStation() {
        super();
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object ojb) {
        // The null checks below write their defaults back into this JsonStation, so the caller's
        // object is changed.
        JsonStation data = (JsonStation) ojb;
        if(data.score_from == null)
            data.score_from = new JsonStationPaging();
        if(data.score_to == null)
            data.score_to = new JsonStationPaging();
        if(data.like_from == null)
            data.like_from = new JsonStationPaging();
        if(data.like_to == null)
            data.like_to = new JsonStationPaging();

        this.score_from = new ObjStationPaging();
        this.score_from.parseObj(data.score_from);

        this.score_to = new ObjStationPaging();
        this.score_to.parseObj(data.score_to);

        this.like_from = new ObjStationPaging();
        this.like_from.parseObj(data.like_from);

        this.like_to = new ObjStationPaging();
        this.like_to.parseObj(data.like_to);
    }
}
