/*
 * Holds four separately paged user lists: like and score, each from and to.
 */
package com.jallelor.cupist.network.json.jallelor.station;

public class JsonStation {

    public JsonStationPaging like_from;
    public JsonStationPaging like_to;
    public JsonStationPaging score_from;
    public JsonStationPaging score_to;
}
