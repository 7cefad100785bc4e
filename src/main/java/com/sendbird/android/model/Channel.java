/*
 * Parses a channel JSON object into its id, member count, url, name, creation time and cover image
 * url, keeping the raw object for toJson. build returns null if any required field is missing or
 * has the wrong type; only created_at may be absent.
 */
package com.sendbird.android.model;

import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

public class Channel {

    private long id;
    private int memberCount;
    private String url;
    private String name;
    private long created_at;
    private String coverUrl;

    private JsonObject jsonObj;

    public static Channel build(JsonElement json) {
        Channel tmp = new Channel();
        try {
            JsonObject obj = json.getAsJsonObject();
            tmp.jsonObj = obj;

            tmp.id = obj.get("id").getAsLong();
            tmp.memberCount = obj.get("member_count").getAsInt();
            tmp.url = obj.get("channel_url").getAsString();
            tmp.name = obj.get("name").getAsString();
            // The value is read as seconds and scaled to milliseconds, so 1500 becomes 1500000; an
            // absent value gives 0.
            tmp.created_at = obj.has("created_at") ? obj.get("created_at").getAsLong()*1000L : 0;
            tmp.coverUrl = obj.get("cover_img_url").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tmp;
    }

    public String toJson() {
        return new Gson().toJson(jsonObj);
    }

    public JsonElement toJsonElement() {
        return this.jsonObj;
    }

    protected Channel() {

    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return this.url;
    }

    public long getCreatedAt() {
        return created_at;
    }

    /**
     * Returns the part after the first dot, up to the next dot: "app.abc.def" gives "abc", ".abc"
     * gives "abc", and "abc" comes back unchanged. "abc." also comes back whole, because split
     * drops the trailing empty piece and leaves one element.
     */
    public String getUrlWithoutAppPrefix() {
        String url = getUrl();
        if (url.contains(".")) {
            String[] tmp = url.split("\\.");
            if (tmp.length > 1) {
                return tmp[1];
            } else {
                return url;
            }
        } else {
            return url;
        }
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
