/*
 * Holds remaining points, two string flags and the optional event info.
 */
package com.jallelor.cupist.network.json.jallelor.store;

public class JsonStoreInfo {

    public String hidden_recommend;
    public int remain_point;
    public String has_event;
    public JsonStoreEventInfo event_info;
}
