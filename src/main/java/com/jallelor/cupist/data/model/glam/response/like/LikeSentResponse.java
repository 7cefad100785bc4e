/*
 * Holds a list of UserStationResponse entries plus a paging cursor. initialize replaces a null
 * list or cursor with an empty one, then initializes each entry and the cursor, so callers can
 * iterate data and read the cursor strings without null checks.
 */
package com.jallelor.cupist.data.model.glam.response.like;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserStationResponse;

import java.util.ArrayList;
import java.util.List;

public class LikeSentResponse extends BaseResponse {
    public List<UserStationResponse> data;
    public Cursor cursor;

    @Override
    public void initialize() {
        if (data == null) {
            data = new ArrayList<>();
        }
        for (UserStationResponse userStation : data) {
            userStation.initialize();
        }
        if (cursor == null) {
            cursor = new Cursor();
        }
        cursor.initialize();
    }

    public static class Cursor {
        public String previous;
        public String current;
        public boolean next;
        public int count;

        /**
         * Only the two strings need defaults; next and count are primitives that already start as
         * false and 0.
         */
        public void initialize() {
            if (current == null) {
                current = "";
            }
            if (previous == null) {
                previous = "";
            }
        }
    }
}
