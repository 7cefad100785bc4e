/*
 * Maps a JsonStationRatings onto typed fields. The ids and score are copied, the flag strings are
 * converted with stringToBoolean, and the timestamps with stringToUtcDate, both inherited from
 * ObjJallelor.
 */
package com.jallelor.cupist.network.obj.jallelor.station;

import com.jallelor.cupist.network.json.jallelor.station.JsonStationRatings;
import com.jallelor.cupist.network.obj.jallelor.ObjJallelor;

import java.util.Date;

public class ObjStationRatings extends ObjJallelor {
    public int id;
    public int user_id;
    public int rate_user_id;
    public int score;
    public boolean is_retry;
    public boolean is_high_unlock;
    public Date created_at;
    public Date updated_at;

    public ObjStationRatings() {
        super();
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object ojb) {
        JsonStationRatings data = (JsonStationRatings) ojb;
        // Absent flags get different defaults: is_retry becomes "N" but is_high_unlock becomes
        // "Y". ObjStationUser.setData parses an empty JsonStationRatings, so both defaults apply
        // there.
        if(data.is_retry == null)
            data.is_retry = "N";
        if(data.is_high_unlock == null)
            data.is_high_unlock = "Y";

        this.id = data.id;
        this.user_id = data.user_id;
        this.rate_user_id = data.rate_user_id;
        this.score = data.score;
        this.is_retry = stringToBoolean(data.is_retry);
        this.is_high_unlock = stringToBoolean(data.is_high_unlock);
        this.created_at = stringToUtcDate(data.created_at);
        this.updated_at = stringToUtcDate(data.updated_at);
    }
}
