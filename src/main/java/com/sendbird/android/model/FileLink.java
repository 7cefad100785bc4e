/*
 * Turns a file message JSON object into the shared MessageModel fields (id, timestamp, channel
 * id), a sender, the op, guest and soft-mute flags, and a FileInfo. Any failure inside build,
 * including a rethrow from Sender.build, makes build return null. So an instance from build always
 * has a sender. The sender accessors still fall back to "" when sender is null. isBlocked passes
 * the sender's numeric id and the message timestamp to SendBird's block check.
 */
package com.sendbird.android.model;

import com.sendbird.android.SendBird;
import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

public class FileLink extends MessageModel {

    private boolean isSoftMuted;

    private boolean isOpMessage;
    private boolean isGuestMessage;
    private Sender sender;

    private FileInfo fileInfo;

    private JsonObject jsonObj;

    /**
     * Requires user, is_op_msg, is_guest_msg, url, size, type and custom; name defaults to "File"
     * and is_soft_muted to false. The present flag is stored before any field is read.
     */
    public static FileLink build(JsonElement json, boolean present) {
        FileLink tmp = new FileLink();
        try {
            JsonObject obj = json.getAsJsonObject();

            tmp.setPresent(present);

            tmp.parseMessageId(obj);
            tmp.parseMessageTimestamp(obj);
            tmp.parseChannelId(obj);

            tmp.jsonObj = obj;
            tmp.sender = Sender.build(obj.get("user"));

            tmp.isOpMessage = obj.get("is_op_msg").getAsBoolean();
            tmp.isGuestMessage = obj.get("is_guest_msg").getAsBoolean();
            tmp.isSoftMuted = obj.has("is_soft_muted") ? obj.get("is_soft_muted").getAsBoolean() : false;

            String url = obj.get("url").getAsString();
            String name = obj.has("name") ? obj.get("name").getAsString() : "File";
            int size = obj.get("size").getAsInt();
            String type = obj.get("type").getAsString();
            String custom = obj.get("custom").getAsString();

            tmp.fileInfo = FileInfo.build(url, name, type, size, custom);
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

    protected FileLink() {
        super();
    }

    @Deprecated
    public boolean isOpMessage() {
        return isOpMessage;
    }

    /**
     * Uses the numeric sender id, not the guest id that getSenderId returns.
     */
    public boolean isBlocked() {
        return SendBird.isUserBlocked(sender.getId(), getTimestamp());
    }

    /**
     * Returns the guest id, which is "" when the sender JSON has no guest_id.
     */
    public String getSenderId() {
        if (sender == null) {
            return "";
        } else {
            return sender.getGuestId();
        }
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

    public boolean isSoftMuted() {
        return isSoftMuted;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * Parses the "user" object: id, name and image are required, and guest_id is optional. It
     * rethrows on failure instead of returning null, so FileLink.build sees the error and returns
     * null.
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
