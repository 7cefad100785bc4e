/*
 * Bundles the remaining-time pair, a top list and a middle list of introductions, a paged older
 * list and event banners; any part left unset stays null.
 */
package com.jallelor.cupist.network.json.jallelor.introduce;

import com.jallelor.cupist.network.json.jallelor.JsonEventBanner;

import java.util.ArrayList;

public class JsonToday {

    public JsonIntroductionRemainTime introduction_remain_time;
    public ArrayList<JsonIntroductions> introduction_top;
    public JsonIntroductionsPaging introduction_old;
    public ArrayList<JsonEventBanner> event_banner;
    public ArrayList<JsonIntroductions> introduction_middle;
}
