/*
 * Parses a mention JSON object into the channel url, channel type, message text and sender. The
 * one-argument build delegates to the two-argument form with true. A missing required field,
 * including user or that object's id, name or image, makes build return null, so a half-filled
 * instance is never returned. The sender accessors return "" when sender is null.
 */
package com.sendbird.android.model;

import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

public class Mention {

    private String message = "";

    private String channelUrl = "";
    private String channelType = "";

    private Sender sender;
    private JsonObject jsonObj;

    public static Mention build(JsonElement json) {
        return build(json, true);
    }

    public static Mention build(JsonElement json, boolean dummy) {
        Mention tmp = new Mention();
        try {
            JsonObject obj = json.getAsJsonObject();

            tmp.jsonObj = obj;
            // channel_url, channel_type and message are all required; none of them has a default.
            tmp.channelUrl = obj.get("channel_url").getAsString();
            tmp.channelType = obj.get("channel_type").getAsString();
            tmp.message = obj.get("message").getAsString();
            tmp.sender = Sender.build(obj.get("user"));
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

    protected Mention() {

    }

    public String getMessage() {
        return message;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getChannelType() {
        return channelType;
    }

    /**
     * Name and image url come from the nested "user" object.
     */
    public String getSenderName() {
        if (sender == null) {
            return "";
        } else {
            return sender.getName();
        }
    }

    public String getSenderImageUrl() {
        if (sender == null) {
            return "";
        } else {
            return sender.getImageUrl();
        }
    }

    /**
     * Returns the sender's guest id, or "" when the user JSON has no guest_id, rather than the
     * numeric id.
     */
    public String getSenderId() {
        if (sender == null) {
            return "";
        } else {
            return sender.getGuestId();
        }
    }


    /**
     * Parses the nested "user" object. id, name and image are required, and guest_id falls back to
     * "". It rethrows on failure so that Mention.build returns null.
     */
    private static class Sender {
        private long id = -1;
        private String name = "";
        private String imageUrl = "";
        private String guestId = "";

        protected Sender() {

        }

        public static Sender build(JsonElement json) {
            Sender tmp = new Sender();
            try {
                JsonObject obj = json.getAsJsonObject();
                tmp.id = obj.get("id").getAsLong();
                tmp.name = obj.get("name").getAsString();
                tmp.imageUrl = obj.get("image").getAsString();
                tmp.guestId = obj.has("guest_id") ? obj.get("guest_id").getAsString() : "";
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            return tmp;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getGuestId() {
            return guestId;
        }
    }
}
