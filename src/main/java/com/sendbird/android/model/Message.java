/*
 * Parses a chat message JSON object into the shared MessageModel fields, its text, optional data,
 * temp id, op, guest and soft-mute flags, and a sender. build(json) delegates with present = true.
 * Any exception, including one rethrown by Sender.build, makes build return null, so a built
 * message always has a sender. isBlocked passes the sender's numeric id and the timestamp to
 * SendBird's block check. The getters expose the guest id as the sender id.
 */
package com.sendbird.android.model;

import com.sendbird.android.SendBird;
import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

public class Message extends MessageModel {

    private boolean isSoftMuted;

    private String message = "";
    private String data = "";

    private String tempId;

    private boolean isOpMessage;
    private boolean isGuestMessage;
    private Sender sender;

    private JsonObject jsonObj;

    public static Message build(JsonElement json) {
        return build(json, true);
    }

    /**
     * Requires message, is_op_msg, is_guest_msg and user. data and tid default to "", and
     * is_soft_muted defaults to false.
     */
    public static Message build(JsonElement json, boolean present) {
        Message tmp = new Message();
        try {
            JsonObject obj = json.getAsJsonObject();

            tmp.setPresent(present);

            tmp.parseMessageId(obj);
            tmp.parseMessageTimestamp(obj);
            tmp.parseChannelId(obj);

            tmp.jsonObj = obj;
            tmp.message = obj.get("message").getAsString();
            tmp.isOpMessage = obj.get("is_op_msg").getAsBoolean();
            tmp.isGuestMessage = obj.get("is_guest_msg").getAsBoolean();
            tmp.sender = Sender.build(obj.get("user"));
            tmp.data = obj.has("data") ? obj.get("data").getAsString() : "";
            tmp.tempId = obj.has("tid") ? obj.get("tid").getAsString() : "";

            tmp.isSoftMuted = obj.has("is_soft_muted") ? obj.get("is_soft_muted").getAsBoolean() : false;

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

    protected Message() {

    }

    /**
     * For example, with a block window of 100..200 for this sender, a message stamped 150 is
     * blocked.
     */
    public boolean isBlocked() {
        return SendBird.isUserBlocked(sender.getId(), getTimestamp());
    }

    @Deprecated
    public boolean hasSameSender(Message msg) {
        // Compares numeric ids, not guest ids; the argument must be non-null and must have a
        // sender.
        return sender.getId() == msg.sender.getId();
    }

    @Deprecated
    public void mergeWith(Message msg) {
        // Joins the texts with a newline, so "hi" merged with "there" gives "hi\nthere". Only the
        // message field changes: data is left alone, and toJson and toJsonElement still return the
        // original text.
        this.message += "\n" + msg.getMessage();
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getTempId() {
        return tempId;
    }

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
     * Returns the guest id, or "" when it is absent, rather than the numeric id used for the block
     * check.
     */
    public String getSenderId() {
        if (sender == null) {
            return "";
        } else {
            return sender.getGuestId();
        }
    }

    public boolean isSoftMuted() {
        return isSoftMuted;
    }

    @Deprecated
    public boolean isOpMessage() {
        return isOpMessage;
    }

    /**
     * Parses the nested "user" object. id, name and image are required, and guest_id falls back to
     * "". It rethrows on failure so that Message.build returns null.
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
