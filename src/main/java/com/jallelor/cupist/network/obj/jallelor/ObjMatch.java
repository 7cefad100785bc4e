/*
 * Converts a JsonMatch into typed fields. Seven string codes default to "N" in the source object
 * before conversion. Two Y/N flags go through stringToBoolean, and the other five codes are passed
 * to static methods of ueb2, u1502, u152e, u148d and u1503, whose results fill the matching
 * fields. The timestamps go through stringToUtcDate.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonMatch;

import java.util.Date;

import o.u148d;
import o.u1502;
import o.u1503;
import o.u152e;
import o.ueb2;

public class ObjMatch extends ObjJallelor {

    /* BEGIN variable */
    public int id;
    public int user_id;
    public int min_age;
    public int max_age;

    public int min_height;
    public int max_height;
    public ueb2.if_ body_type;

    public u1502.if_ religion;
    public u152e.If smoking;
    public u148d.u2ca drinking;
    public int distance;

    public u1503.if_ priority;
    public boolean is_block_friend;

    public boolean is_introduce_disable;
    public Date created_at;
    public Date updated_at;
    /* END variable */

    public ObjMatch() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object objJson) {
        JsonMatch jm = (JsonMatch) objJson;

        // Every one of the seven strings gets "N" when missing, so each conversion call below
        // receives a non-null string.
        if (jm.body_type == null) {
            jm.body_type = "N";
        }

        if (jm.religion == null) {
            jm.religion = "N";
        }

        if (jm.smoking == null) {
            jm.smoking = "N";
        }

        if (jm.drinking == null) {
            jm.drinking = "N";
        }

        if (jm.priority == null) {
            jm.priority = "N";
        }

        if (jm.is_block_friend == null) {
            jm.is_block_friend = "N";
        }

        if (jm.is_introduce_disable == null) {
            jm.is_introduce_disable = "N";
        }

        // created_at and updated_at fall back to the adjusted current time when absent or
        // unparsable, not to null.
        created_at = stringToUtcDate(jm.created_at);
        updated_at = stringToUtcDate(jm.updated_at);
        id = jm.id;
        user_id = jm.user_id;
        // The age, height and distance values copy straight over without any range check, so a
        // minimum above its maximum passes through unchanged.
        min_age = jm.min_age;
        max_age = jm.max_age;
        distance = jm.distance;

        is_block_friend = stringToBoolean(jm.is_block_friend);
        min_height = jm.min_height;
        max_height = jm.max_height;
        // Each of these five results depends only on the static method called and the code string
        // passed to it.
        body_type = ueb2.ˊ(jm.body_type);
        religion = u1502.ॱ(jm.religion);
        smoking = u152e.ˏ(jm.smoking);
        drinking = u148d.ˎ(jm.drinking);
        priority = u1503.ॱ(jm.priority);
        is_introduce_disable = stringToBoolean(jm.is_introduce_disable);
    }
}
