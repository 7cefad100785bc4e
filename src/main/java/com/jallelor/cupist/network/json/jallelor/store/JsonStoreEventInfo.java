/*
 * Holds one event's name, image path, button color, region, target user type, end date and
 * activation flag, its per-language details, and five numbered bonus ints that read 0 when unset.
 */
package com.jallelor.cupist.network.json.jallelor.store;

import java.util.ArrayList;

public class JsonStoreEventInfo {

    public String event_name;
    public int id;
    public String image_path;
    public String button_color;
    public String region;
    public String target_user_type;
    public String end_date;
    public String is_activate;
    public ArrayList<JsonStoreEventDetail> event_details;
    public int android_bonus_1;
    public int android_bonus_2;
    public int android_bonus_3;
    public int android_bonus_4;
    public int android_bonus_5;
}
