/*
 * Deprecated paged form of station data: four independent pages, each a Data block holding a user
 * list plus page numbers and page URLs. initialize gives each of the four pages a Data object and
 * runs its initialize, which turns null URLs into empty strings and a null list into an empty one,
 * then initializes every entry. StationResponse converts this shape, reading only each page's list
 * and next_page_url.
 */
package com.jallelor.cupist.data.model.glam.response.station;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserStationResponse;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OldStationResponse extends BaseResponse {
    public Data score_from;
    public Data score_to;
    public Data like_from;
    public Data like_to;

    @Override
    public void initialize() {
        if (score_from == null) {
            score_from = new Data();
        }
        score_from.initialize();
        if (score_to == null) {
            score_to = new Data();
        }
        score_to.initialize();
        if (like_from == null) {
            like_from = new Data();
        }
        like_from.initialize();
        if (like_to == null) {
            like_to = new Data();
        }
        like_to.initialize();
    }

    public static class Data {
        public List<UserStationResponse> data;

        /**
         * Page numbers are primitives, so they read 0 when absent, and initialize does not touch
         * them.
         */
        public int current_page;
        public int from;
        public int to;
        public int per_page;
        public String next_page_url;
        public String prev_page_url;

        public void initialize() {
            if (next_page_url == null) {
                next_page_url = "";
            }
            if (prev_page_url == null) {
                prev_page_url = "";
            }
            if (data == null) {
                data = new ArrayList<>();
            }
            for (UserStationResponse userStation : data) {
                userStation.initialize();
            }
        }
    }
}
