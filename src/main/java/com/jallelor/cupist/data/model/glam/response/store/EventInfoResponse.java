/*
 * Deprecated store event record: identifying strings, an activation flag, an end date, eight
 * integer bonus slots, a list of per-language detail texts and a TargetEvent with product types
 * and a start/end window. initialize replaces null strings with "", a null flag with false, null
 * dates with BaseResponse.initDate() and null list or object members with empty ones. It then
 * initializes each EventDetails and the TargetEvent.
 */
package com.jallelor.cupist.data.model.glam.response.store;

import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.types.StoreEventType;
import com.jallelor.cupist.data.types.UsagePointType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class EventInfoResponse extends BaseResponse {
    public String id;
    public String event_name;
    public String image_path;
    /**
     * category is an enum; it stays null when absent because initialize does not default it.
     */
    public StoreEventType category;
    public String button_color;
    public Boolean is_activate;
    public String region;
    public String target_user_type;
    public Date end_date;

    /**
     * Primitive ints read 0 when absent and are not touched by initialize.
     */
    public int android_bonus_1;
    public int android_bonus_2;
    public int android_bonus_3;
    public int android_bonus_4;
    public int android_bonus_5;
    public int android_bonus_6;
    public int android_bonus_7;
    public int android_bonus_8;

    public List<EventDetails> event_details;
    public TargetEvent target_events;

    @Override
    public void initialize() {
        if (id == null) {
            id = "";
        }
        if (event_name == null) {
            event_name = "";
        }
        if (image_path == null) {
            image_path = "";
        }
        if (button_color == null) {
            button_color = "";
        }
        if (is_activate == null) {
            is_activate = false;
        }
        if (region == null) {
            region = "";
        }
        if (target_user_type == null) {
            target_user_type = "";
        }
        if (end_date == null) {
            end_date = initDate();
        }
        if (event_details == null) {
            event_details = new ArrayList<>();
        }
        for (EventDetails eventDetails : event_details) {
            eventDetails.initialize();
        }
        if (target_events == null) {
            target_events = new TargetEvent();
        }
        target_events.initialize();
    }

    @Deprecated
    public static class EventDetails {
        public String language;
        public String comment;

        /**
         * Private, yet the outer class can call it because nested members share access within the
         * top-level class; a missing language becomes "ko" rather than empty.
         */
        private void initialize() {
            if (language == null) {
                language = "ko";
            }
            if (comment == null) {
                comment = "";
            }
        }
    }

    @Deprecated
    public static class TargetEvent {
        /**
         * Enum entries are kept as given; only a null list is replaced.
         */
        public List<UsagePointType> products;
        public Date start_at;
        public Date end_at;

        public void initialize() {
            if (products == null) {
                products = new ArrayList<>();
            }
            if (start_at == null) {
                start_at = initDate();
            }
            if (end_at == null) {
                end_at = initDate();
            }
        }
    }
}
