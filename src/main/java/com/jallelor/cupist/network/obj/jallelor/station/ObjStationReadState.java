/*
 * Maps a JsonStationReadState onto an id, an is_read flag and a created_at Date; ObjStationPaging
 * reads is_read to decide isPossibleRead.
 */
package com.jallelor.cupist.network.obj.jallelor.station;

import com.jallelor.cupist.network.json.jallelor.station.JsonStationReadState;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.Date;

public class ObjStationReadState extends ObjJallelor {
    public int id;
    public boolean is_read;
    public Date created_at;

    public ObjStationReadState() {
        super();
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object ojb) {
        JsonStationReadState data = (JsonStationReadState) ojb;
        // A missing is_read is stored as "N" on the input, so stringToBoolean is never handed
        // null.
        if(data.is_read == null)
            data.is_read = "N";

        this.id = data.id;
        this.is_read = stringToBoolean(data.is_read);
        this.created_at = stringToUtcDate(data.created_at);
    }
}
