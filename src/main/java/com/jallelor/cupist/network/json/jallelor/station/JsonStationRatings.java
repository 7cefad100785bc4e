/*
 * Holds one rating linking user_id and rate_user_id with an int score, two string flags and text
 * timestamps.
 */
package com.jallelor.cupist.network.json.jallelor.station;

public class JsonStationRatings {

    public int user_id;
    public int rate_user_id;
    public int score;
    public String is_retry;
    public String is_high_unlock;
    public int id;
    public String created_at;
    public String updated_at;
}
