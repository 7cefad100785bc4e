/*
 * Station payload with four lists of UserStationResponse in Data and one Boolean more-pages flag
 * per list in Cursor. initialize fills any null list with an empty list and any null flag with
 * false, and initializes each list entry. The second constructor builds the same shape from a
 * deprecated OldStationResponse, so code reading StationResponse works whichever of the two
 * formats was received.
 */
package com.jallelor.cupist.data.model.glam.response.station;

import android.text.TextUtils;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserStationResponse;

import java.util.ArrayList;
import java.util.List;

public class StationResponse extends BaseResponse {
    public Data data;
    public Cursor cursor;

    /**
     * Leaves data and cursor null; call initialize before reading them.
     */
    public StationResponse() {
    }

    @Override
    public void initialize() {
        if (data == null) {
            data = new Data();
        }
        data.initialize();
        if (cursor == null) {
            cursor = new Cursor();
        }
        cursor.initialize();
    }

    /**
     * Requires the four page fields of oldStation to be non-null, as oldStation.initialize()
     * ensures; a null page throws NullPointerException on the reads below.
     */
    public StationResponse(OldStationResponse oldStation) {
        this.data = new Data();
        // The empty lists made here are replaced just below, so the resulting lists are the same
        // objects held by oldStation, and their entries are not initialized by this constructor.
        this.data.initialize();

        this.data.score_from = oldStation.score_from.data;
        this.data.score_to = oldStation.score_to.data;
        this.data.like_from = oldStation.like_from.data;
        this.data.like_to = oldStation.like_to.data;

        this.cursor = new Cursor();
        this.cursor.initialize();

        // A page counts as having more data when its next_page_url is non-empty; TextUtils.isEmpty
        // treats null and "" alike, so either gives false and any other string gives true.
        this.cursor.score_from = !TextUtils.isEmpty(oldStation.score_from.next_page_url);
        this.cursor.score_to = !TextUtils.isEmpty(oldStation.score_to.next_page_url);
        this.cursor.like_from = !TextUtils.isEmpty(oldStation.like_from.next_page_url);
        this.cursor.like_to = !TextUtils.isEmpty(oldStation.like_to.next_page_url);
    }

    public static class Data {
        public List<UserStationResponse> score_from;
        public List<UserStationResponse> score_to;
        public List<UserStationResponse> like_from;
        @Deprecated
        public List<UserStationResponse> like_to;

        public void initialize() {
            if (score_from == null) {
                score_from = new ArrayList<>();
            }
            for (UserStationResponse userStation : score_from) {
                userStation.initialize();
            }
            if (score_to == null) {
                score_to = new ArrayList<>();
            }
            for (UserStationResponse userStation : score_to) {
                userStation.initialize();
            }
            if (like_from == null) {
                like_from = new ArrayList<>();
            }
            for (UserStationResponse userStation : like_from) {
                userStation.initialize();
            }
            if (like_to == null) {
                like_to = new ArrayList<>();
            }
            for (UserStationResponse userStation : like_to) {
                userStation.initialize();
            }
        }
    }

    public static class Cursor {
        /**
         * Boxed, so each flag can be null until initialize sets it to false; unboxing a null flag
         * throws NullPointerException.
         */
        public Boolean score_from;
        public Boolean score_to;
        public Boolean like_from;
        @Deprecated
        public Boolean like_to;

        public void initialize() {
            if (score_from == null) {
                score_from = false;
            }
            if (score_to == null) {
                score_to = false;
            }
            if (like_from == null) {
                like_from = false;
            }
            if (like_to == null) {
                like_to = false;
            }
        }
    }
}
