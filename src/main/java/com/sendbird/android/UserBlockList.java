/*
 * Holds a block window (start, end) for each user, parsed from the "blocked_user_list" object and
 * keyed by the user id as a string. isBlocked checks whether a timestamp falls inside the user's
 * window. The whole source JSON object is kept so that toJson and toJsonElement can return it.
 */
package com.sendbird.android;

import android.util.Pair;

import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import java.util.Hashtable;
import java.util.Map;

class UserBlockList {

    private Hashtable<String, Pair<Long, Long>> userBlockSet = new Hashtable<String, Pair<Long, Long>>();


    private JsonObject jsonObj;

    protected UserBlockList() {
    }

    /**
     * Returns null if the JSON is null, is not an object, or lacks "blocked_user_list". It also
     * returns null if any entry is not an object or lacks a long start or end, so a single bad
     * entry discards the whole list. Example entry: "42": {"start":100,"end":200}.
     */
    public static UserBlockList build(JsonElement json) {
        UserBlockList tmp = new UserBlockList();
        try {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("blocked_user_list")) {
                tmp.jsonObj = json.getAsJsonObject();
                JsonObject obj = tmp.jsonObj.get("blocked_user_list").getAsJsonObject();

                for(Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                    JsonObject value = entry.getValue().getAsJsonObject();

                    long start = value.get("start").getAsLong();
                    long end = value.get("end").getAsLong();

                    tmp.userBlockSet.put(entry.getKey(), new Pair<Long, Long>(start, end));
                }
                return tmp;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(jsonObj);
    }

    public JsonElement toJsonElement() {
        return this.jsonObj;
    }

    /**
     * The numeric id is turned into its decimal string to match the map keys. Both bounds are
     * inclusive: with 100..200, timestamps 100 and 200 are blocked and 201 is not. A user with no
     * entry is never blocked.
     */
    public boolean isBlocked(long userId, long timestamp) {
        if (this.userBlockSet == null) {
            return false;
        }

        Pair<Long, Long> pair = this.userBlockSet.get(String.valueOf(userId));
        if (pair != null) {
            long start = pair.first;
            long end = pair.second;

            return start <= timestamp && timestamp <= end;
        } else {
            return false;
        }
    }
}
