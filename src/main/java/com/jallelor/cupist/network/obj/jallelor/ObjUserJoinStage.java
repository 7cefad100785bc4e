/*
 * Turns a JsonUserJoinStage into a typed join-stage record. parseObj replaces null strings on the
 * incoming object with "N" or "", then converts the flag, the stage code and the two timestamps;
 * ObjUser creates one of these for its join_stages field.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonUserJoinStage;

import java.util.Date;

import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.types.StageType;

public class ObjUserJoinStage extends ObjJallelor {


    public int id;          // ID
    public int user_id;     // 사용자 ID
    public boolean is_join; // 조인 여부
    public StageType stage;   // 상태
    public Date created_at; // 생성일
    public Date updated_at; // 갱신일

    public ObjUserJoinStage () {

        TAG = this.getClass().getSimpleName( );
    }

    @Override
    public void parseObj (Object obj) {

        // Defaults are written back into the passed JSON object. An argument that is not a
        // JsonUserJoinStage fails here at the cast.
        JsonUserJoinStage t_json = (JsonUserJoinStage)obj;

        if (t_json.is_join == null) {

            t_json.is_join = "N";
        }

        if (t_json.stage == null) {

            t_json.stage = "";
        }

        if (t_json.created_at == null) {

            t_json.created_at = "";
        }

        if (t_json.updated_at == null) {

            t_json.updated_at = "";
        }

        id = t_json.id;
        user_id = t_json.user_id;
        is_join = stringToBoolean(t_json.is_join);
        // A missing stage reaches TypeUtils.getByCode as "", and which StageType that yields is
        // decided there.
        stage = TypeUtils.getByCode(StageType.class, t_json.stage);
        created_at = stringToUtcDate(t_json.created_at);
        updated_at = stringToUtcDate(t_json.updated_at);
    }
}
