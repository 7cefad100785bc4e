/*
 * Models one chat message built from a JSON payload and writes it back to JSON in the same key
 * set, so copy, toBytes and deserialize can round-trip it. The constructor reads each field with a
 * fallback key or default. createByType turns a type code into a concrete subclass, and fromJson
 * and fromCommand both route through it. The sending status and error code together decide whether
 * a message counts as failed, retryable or resendable. The reactions list is guarded by its own
 * monitor, and the apply methods merge later events into the fields the constructor filled.
 */
package com.sendbird.android;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sendbird.android.shadow.com.google.gson.JsonArray;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;
import com.sendbird.android.shadow.com.google.gson.JsonParser;

import log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply getType; equals uses it only to tell apart two unsent messages that share
 * message id 0 and the same channel and timestamp.
 */
public abstract class BaseMessage {

    protected long messageId;
    protected String message;
    protected long rootMessageId;
    protected long parentMessageId;
    private String parentMessageText;
    protected String channelUrl;
    protected BaseChannel.ChannelType channelType;
    protected String data;
    protected String customType;
    protected long createdAt;
    protected long updatedAt;

    protected StoreViewModel.MentionType mentionType = StoreViewModel.MentionType.USERS;
    protected List<MessageMetaArray> metaArrays;
    protected List<String> mentionedUserIds;
    protected List<MentionedUser> mentionedUsers;

    protected boolean globalBlocked;
    private boolean silent = false;
    private boolean forceUpdateLastMessage = false;
    protected int errorCode = 0;

    /**
     * Holds -1 when the payload has no message_survival_seconds; toJson writes the value back as
     * is, so -1 survives a round trip.
     */
    private int survivalSeconds;

    /**
     * Error codes under which a FAILED message still counts in isFailedOrCanceled; they are
     * compared as plain ints and their meaning is not derived here.
     */
    protected final static Set<Integer> RETRYABLE_ERROR_CODES = new HashSet<>(Arrays.asList(
            800101,
            800180,
            800200,
            800210,
            800400,
            800120
            ));
    /**
     * Both codes are also in RETRYABLE_ERROR_CODES, and isResendable needs both memberships:
     * 800200 passes both checks, while 800101 passes only the first.
     */
    private final static Set<Integer> RESEND_ERROR_CODES = new HashSet<>(Arrays.asList(
            800200,
            800210
    ));

    /**
     * Every add, remove and scan synchronizes on this final list itself; toJson reads its size
     * before taking the lock and only iterates inside it.
     */
    private final List<Reaction> reactions = new ArrayList<>();

    protected String requestId;
    protected SendingStatus sendingStatus = SendingStatus.NONE;

    private boolean replyToChannel = false;
    private BaseMessage parentMessage;
    private ThreadInfo threadInfo;

    protected User2 sender;
    private OgTag ogTag;
    private boolean opMessage;

    private AppleCriticalAlertOptions appleCriticalAlertOptions;
    /**
     * Written by toJson under auto_resend_registered and read back by the constructor, so a copy
     * or deserialized message keeps the flag.
     */
    private boolean autoResendRegistered = false;

    /**
     * Absent keys fall back to defaults: empty strings, zero ids and timestamps, -1 survival
     * seconds and GROUP channel type. A present key of the wrong JSON kind makes the Gson getters
     * throw, and createByType catches that and returns null.
     */
    protected BaseMessage(JsonElement messageJson) {
        JsonObject jsonObj = messageJson.getAsJsonObject();

        this.channelUrl = jsonObj.has("channel_url") ? jsonObj.get("channel_url").getAsString() : "";
        this.channelType = jsonObj.has("channel_type") ? BaseChannel.ChannelType.fromValue(jsonObj.get("channel_type").getAsString()) : BaseChannel.ChannelType.GROUP;
        this.requestId = "";
        // request_id wins over req_id, but an empty or JSON-null request_id falls through, so
        // {"request_id":"","req_id":"r1"} gives "r1"; buildPayload and toJson only ever write
        // req_id.
        if (jsonObj.has("request_id") && !jsonObj.get("request_id").isJsonNull() && !jsonObj.get("request_id").getAsString().isEmpty()) {
            this.requestId = jsonObj.get("request_id").getAsString();
        } else if (jsonObj.has("req_id") && !jsonObj.get("req_id").isJsonNull() && !jsonObj.get("req_id").getAsString().isEmpty()) {
            this.requestId = jsonObj.get("req_id").getAsString();
        }
        this.messageId = 0;
        // message_id wins over msg_id; if neither is present the id stays 0, which later keeps a
        // NONE status from being promoted to SUCCEEDED.
        if (jsonObj.has("message_id")) {
            this.messageId = jsonObj.get("message_id").getAsLong();
        } else if (jsonObj.has("msg_id")) {
            this.messageId = jsonObj.get("msg_id").getAsLong();
        }
        this.rootMessageId = jsonObj.has("root_message_id") ? jsonObj.get("root_message_id").getAsLong() : 0;
        this.parentMessageId = jsonObj.has("parent_message_id") ? jsonObj.get("parent_message_id").getAsLong() : 0;
        this.parentMessageText = jsonObj.has("parent_message_text") ? jsonObj.get("parent_message_text").getAsString() : null;
        this.message = jsonObj.has("message") ? jsonObj.get("message").getAsString() : "";
        this.updatedAt = jsonObj.has("updated_at") ? jsonObj.get("updated_at").getAsLong() : 0;
        this.customType = jsonObj.has("custom_type") ? jsonObj.get("custom_type").getAsString() : "";
        this.silent = jsonObj.has("silent") && jsonObj.get("silent").getAsBoolean();
        this.forceUpdateLastMessage = jsonObj.has("force_update_last_message") && jsonObj.get("force_update_last_message").getAsBoolean();
        this.survivalSeconds = jsonObj.has("message_survival_seconds") ? jsonObj.get("message_survival_seconds").getAsInt() : -1;
        // An instanceof test rather than has(), so a JSON null or non-object og_tag leaves ogTag
        // null instead of throwing.
        this.ogTag = jsonObj.get("og_tag") instanceof JsonObject ? new OgTag(jsonObj.get("og_tag").getAsJsonObject()) : null;
        this.opMessage = jsonObj.has("is_op_msg") && jsonObj.get("is_op_msg").getAsBoolean();
        this.globalBlocked = jsonObj.has("is_global_block") && jsonObj.get("is_global_block").getAsBoolean();
        this.errorCode = jsonObj.has("error_code") ? jsonObj.get("error_code").getAsInt() : 0;
        this.createdAt = 0;
        // ts wins over created_at; toJson writes only created_at, so a re-parsed copy takes the
        // second branch.
        if (jsonObj.has("ts")) {
            this.createdAt = jsonObj.get("ts").getAsLong();
        } else if (jsonObj.has("created_at")) {
            this.createdAt = jsonObj.get("created_at").getAsLong();
        }

        // Each later source overrides the earlier one: data "a" with custom "b" gives "b", and a
        // file object carrying its own data overrides both.
        this.data = "";
        if (jsonObj.has("data")) {
            this.data = jsonObj.get("data").getAsString();
        }
        if (jsonObj.has("custom")) {
            this.data = jsonObj.get("custom").getAsString();
        }

        if (jsonObj.has("file")) {
            final JsonObject fileJson = jsonObj.get("file").getAsJsonObject();
            if (fileJson.has("data")) {
                this.data = fileJson.get("data").getAsString();
            }
        }

        JsonElement senderJson = jsonObj.get("user");
        // A sender is built only when the user object has user_id or guest_id; otherwise sender
        // stays null, and isSentBy and getSender treat the message as having no sender.
        final JsonObject senderObj = senderJson != null && !senderJson.isJsonNull() ? jsonObj.get("user").getAsJsonObject() : null;
        if (senderObj != null && (senderObj.has("user_id") || (senderJson.getAsJsonObject().has("guest_id")))) {
            this.sender = new User2(senderJson);
        }

        if (jsonObj.has("reactions")) {
            final JsonArray reactionArray = jsonObj.getAsJsonArray("reactions");
            for (int i = 0; i < reactionArray.size(); i++) {
                final Reaction reaction = new Reaction(reactionArray.get(i));
                // Reactions with no users are dropped, which matches applyReactionEvent removing a
                // reaction once its last user is deleted.
                if (reaction.getUserIds().size() > 0) {
                    this.addReaction(reaction);
                }
            }
        }

        // A missing mention_type passes an empty string to MentionType.from, so the field default
        // of USERS is always replaced by whatever from returns.
        this.mentionType = StoreViewModel.MentionType.from(jsonObj.has("mention_type") ? jsonObj.get("mention_type").getAsString() : "");
        this.mentionedUserIds = new ArrayList<>();
        if (jsonObj.has("mentioned_user_ids")) {
            JsonArray mentionedUserIdsJson = jsonObj.getAsJsonArray("mentioned_user_ids");
            for (int idx = 0; idx < mentionedUserIdsJson.size(); ++idx) {
                if (mentionedUserIdsJson.get(idx) != null) {
                    this.mentionedUserIds.add(mentionedUserIdsJson.get(idx).getAsString());
                }
            }
        }
        this.mentionedUsers = new ArrayList<>();
        if (jsonObj.has("mentioned_users")) {
            JsonArray mentionedUsersJson = jsonObj.getAsJsonArray("mentioned_users");
            for (int idx = 0; idx < mentionedUsersJson.size(); ++idx) {
                this.mentionedUsers.add(new MentionedUser(mentionedUsersJson.get(idx)));
            }
        }

        // The object form is gathered into a map and then ordered by metaarray_key_order. Keys
        // absent from the order array are dropped, and order entries with no matching key are
        // skipped: {a:[..], b:[..]} with order ["b","x"] yields only b. Without an order array,
        // HashMap iteration order is used, which is unspecified.
        this.metaArrays = new ArrayList<>();
        if (jsonObj.has("metaarray")) {
            Map<String, MessageMetaArray> metaArrayMap = new HashMap<>();
            JsonObject metaArrayJson = jsonObj.getAsJsonObject("metaarray");
            for (String key : metaArrayJson.keySet()) {
                if (key == null) {
                    continue;
                }

                List<String> values = new ArrayList<>();
                JsonArray valuesArray = metaArrayJson.get(key).getAsJsonArray();
                for (int i = 0; i < valuesArray.size(); ++i) {
                    values.add(valuesArray.get(i).getAsString());
                }

                metaArrayMap.put(key, new MessageMetaArray(key, values));
            }

            if (jsonObj.has("metaarray_key_order")) {
                // note. we should sort MetaArray by the keys in this array.
                JsonArray metaArrayKeyOrderJson = jsonObj.getAsJsonArray("metaarray_key_order");
                for (int index = 0; index < metaArrayKeyOrderJson.size(); index++) {
                    String key = metaArrayKeyOrderJson.get(index).getAsString();
                    if (metaArrayMap.containsKey(key)) {
                        this.metaArrays.add(metaArrayMap.get(key));
                    }
                }
            } else {
                this.metaArrays.addAll(metaArrayMap.values());
            }
        } else if (jsonObj.has("sorted_metaarray")) {
            JsonArray metaArrayJson = jsonObj.get("sorted_metaarray").getAsJsonArray();
            for (int idx = 0; idx < metaArrayJson.size(); ++idx) {
                JsonObject metaArrayElementJson = metaArrayJson.get(idx).getAsJsonObject();
                String key = metaArrayElementJson.has("key") ? metaArrayElementJson.get("key").getAsString() : null;
                JsonArray valueArrayElementJson = metaArrayElementJson.has("value") ? metaArrayElementJson.get("value").getAsJsonArray() : null;

                if (key == null) {
                    continue;
                }

                List<String> values = new ArrayList<>();
                if (valueArrayElementJson != null) {
                    for (int i = 0; i < valueArrayElementJson.size(); ++i) {
                        values.add(valueArrayElementJson.get(i).getAsString());
                    }
                }

                this.metaArrays.add(new MessageMetaArray(key, values));
            }
        }

        if (jsonObj.has("thread_info")) {
            threadInfo = new ThreadInfo(jsonObj.get("thread_info"));
        } else {
            threadInfo = null;
        }

        // An unknown request_state string maps to NONE through fromValue. NONE with a positive id
        // then becomes SUCCEEDED, so server messages without request_state count as sent, while an
        // explicit "pending" stays PENDING whatever the id.
        this.sendingStatus = SendingStatus.NONE;
        if (jsonObj.has("request_state")) {
            this.sendingStatus = SendingStatus.fromValue(jsonObj.get("request_state").getAsString());
        }
        if (sendingStatus == SendingStatus.NONE && this.messageId > 0) {
            this.sendingStatus = SendingStatus.SUCCEEDED;
        }

        if (jsonObj.has("apple_critical_alert_options") && jsonObj.get("apple_critical_alert_options").isJsonObject()) {
            appleCriticalAlertOptions = AppleCriticalAlertOptions.fromJson(jsonObj.get("apple_critical_alert_options").getAsJsonObject());
        }
        
        replyToChannel = jsonObj.has("is_reply_to_channel") && jsonObj.get("is_reply_to_channel").getAsBoolean();

        // Parse parent message.
        if (jsonObj.has("parent_message_info") && !jsonObj.get("parent_message_info").isJsonNull()) {
            JsonObject parentMsgJsonObj = jsonObj.get("parent_message_info").getAsJsonObject();

            // The nested payload is changed in place: when it has neither id key and this message
            // has a positive parentMessageId, that id is written into the caller's JSON before
            // parsing.
            boolean missingMessageId = !parentMsgJsonObj.has("message_id") && !parentMsgJsonObj.has("msg_id");
            if (parentMessageId > 0 && missingMessageId) {
                // the parent payload carries no id of its own, so use ours
                parentMsgJsonObj.addProperty("message_id", parentMessageId);
            }

            // A missing type yields a code no case in createByType matches, so parentMessage stays
            // null and only a debug line is logged.
            String parentMsgType = parentMsgJsonObj.has("type")
                    ? parentMsgJsonObj.get("type").getAsString() : "UNKNOWN_PARENT_MESSAGE_TYPE";
            parentMessage = createByType(parentMsgType, parentMsgJsonObj);
        }

        if (jsonObj.has("auto_resend_registered")) {
            autoResendRegistered = jsonObj.get("auto_resend_registered").getAsBoolean();
        }
    }

    long getRootMessageId() { return this.rootMessageId; }

    /**
     * Takes the same monitor as addReaction, findReaction and toJson, so the list is never changed
     * during one of their scans.
     */
    private void removeReaction(final Reaction reaction) {
        synchronized (this.reactions) {
            this.reactions.remove(reaction);
        }
    }

    private void addReaction(final Reaction reaction) {
        synchronized (this.reactions) {
            this.reactions.add(reaction);
        }
    }

    /**
     * Compares user ids ignoring case; a null or empty id, a null message or a message without a
     * sender all give false.
     */
    public static boolean isSentBy(BaseMessage message, String userId) {
        return !TextUtils.isEmpty(userId) && message != null && message.sender != null && userId.equalsIgnoreCase(message.sender.getUserId());
    }

    /**
     * A null user gives false; otherwise this reduces to isSentBy with the user's id.
     */
    public static boolean isSenderMentioned(BaseMessage message, MentionedUser user) {
        if (user == null) return false;
        return isSentBy(message, user.getUserId());
    }

    /**
     * True only for a message with a real id that is not itself a reply (parent id 0) and whose
     * thread info has been updated at least once.
     */
    boolean isThreadParent() {
        return this.messageId > 0
                && this.parentMessageId == 0
                && (this.threadInfo != null && this.threadInfo.getLastUpdatedAt() > 0);
    }

    /**
     * isFailedOrCanceled is also true for CANCELED, so the explicit FAILED check is what excludes
     * canceled messages; the result needs FAILED plus a code in both sets.
     */
    boolean isResendable() {
        return isFailedOrCanceled() &&
               this.sendingStatus == SendingStatus.FAILED &&
               RESEND_ERROR_CODES.contains(this.errorCode);
    }

    /**
     * Goes by the code: returns whether the current user is mentioned by this message. Messages
     * sent by the current user return false first; a channel-wide mention then returns true, even
     * with no current user, since isSenderMentioned gives false for a null user.
     */
    boolean isMentioningSender() {
        final String senderUserId = SendBird.getCurrentUser() != null ? SendBird.getCurrentUser().getUserId() : null;
        // a message sent by the current user never mentions them
        if (isSenderMentioned(this, SendBird.getCurrentUser())) return false;
        if (mentionType == StoreViewModel.MentionType.CHANNEL) return true;
        if (senderUserId == null || senderUserId.length() <= 0) return false;
        if (this.mentionedUsers == null || this.mentionedUsers.size() <= 0) return false;

        // Unlike isSentBy, this comparison is case-sensitive, so ids differing only in case do not
        // count as a mention.
        for (MentionedUser mentionedUser : this.mentionedUsers) {
            if (mentionedUser.getUserId().equals(senderUserId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * CANCELED always qualifies; FAILED qualifies only with a listed code, so FAILED with error
     * code 0 gives false.
     */
    public boolean isFailedOrCanceled() {
        return this.sendingStatus == SendingStatus.CANCELED  ||
               (this.sendingStatus == SendingStatus.FAILED && RETRYABLE_ERROR_CODES.contains(this.errorCode));
    }

    /**
     * Serializes toJson plus a version key as UTF-8, encodes it with Base64 DEFAULT flags, then
     * XORs each byte with the low eight bits of its index; deserialize undoes these steps in
     * reverse order. Returns null only if UTF-8 is unsupported.
     */
    public byte [] toBytes() {
        JsonObject jsonObject = this.toJson().getAsJsonObject();
        jsonObject.addProperty("version", SendBird.getSdkVersion());

        try {
            byte[] jsonBytes = jsonObject.toString().getBytes("UTF-8");
            byte[] encodedBytes = Base64.encode(jsonBytes, Base64.DEFAULT);
            byte[] encryptedBytes = new byte[encodedBytes.length];

            for (int i = 0; i < encodedBytes.length; i++) {
                // i & 0xFF cycles through 0 to 255, so the byte at index 257 is XORed with 1; the
                // same operation applied twice restores the byte.
                encryptedBytes[i] = (byte)((encodedBytes[i] ^ ((i & 0xFF)) ));
            }

            return encryptedBytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requires channel_url and channel_type in the decoded JSON, which toJson always writes; the
     * version key is ignored. Only the encoding exception is caught here.
     */
    public static BaseMessage deserialize(byte [] bytes) {
        if (bytes == null) {
            return null;
        }

        byte[] decryptedBytes = new byte[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            decryptedBytes[i] = (byte)((bytes[i] ^ (i & 0xFF)) );
        }

        try {
            // The Base64 decode must come after the XOR pass, mirroring toBytes, which XORs after
            // encoding.
            String jsonString = new String(Base64.decode(decryptedBytes, Base64.DEFAULT), "UTF-8");
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
            return BaseMessage.fromJson(jsonObject, jsonObject.get("channel_url").getAsString(), BaseChannel.ChannelType.fromValue(jsonObject.get("channel_type").getAsString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the outgoing send payload, a smaller key set than toJson: no message id, message
     * text, status or reactions. Ids, channel_url, created_at and is_op_msg are always written;
     * the other arguments are added only when non-null. Mentioned users and sorted meta arrays
     * arrive as JSON strings and are parsed here.
     */
    static JsonObject buildPayload(String reqId,
                                   long rootMessageId,
                                   long parentMessageId,
                                   User2 user,
                                   String channelUrl,
                                   BaseChannel.ChannelType channelType,
                                   String data,
                                   String customType,
                                   long createdAt,
                                   StoreViewModel.MentionType mentionType,
                                   List<String> mentionedUserIds,
                                   String mentionedUserListJson,
                                   String sortedMetaArrayListJson,
                                   ThreadInfo threadInfo,
                                   boolean opMessage) {

        JsonObject jsonObj = new JsonObject();

        jsonObj.addProperty("req_id", reqId);
        jsonObj.addProperty("root_message_id", rootMessageId);
        jsonObj.addProperty("parent_message_id", parentMessageId);
        jsonObj.addProperty("channel_url", channelUrl);
        jsonObj.addProperty("created_at", createdAt);
        if (threadInfo != null) {
            jsonObj.add("thread_info", threadInfo.toJson());
        }
        jsonObj.addProperty("is_op_msg", opMessage);

        if (channelType != null) {
            jsonObj.addProperty("channel_type", channelType.value());
        }
        if (data != null) {
            jsonObj.addProperty("data", data);
        }
        if (customType != null) {
            jsonObj.addProperty("custom_type", customType);
        }
        if (user != null) {
            jsonObj.add("user", user.toJson().getAsJsonObject());
        }
        if (mentionType != null) {
            jsonObj.addProperty("mention_type", mentionType.getValue());
        }
        // Null and empty ids are filtered out, but the array is still added even if every entry
        // was dropped, so ["", null] sends an empty list.
        if (mentionedUserIds != null && mentionedUserIds.size() > 0) {
            JsonArray mentionedUserIdsJson = new JsonArray();
            for (String mentionedUserId : mentionedUserIds) {
                if (mentionedUserId != null && mentionedUserId.length() > 0) {
                    mentionedUserIdsJson.add(mentionedUserId);
                }
            }
            jsonObj.add("mentioned_user_ids", mentionedUserIdsJson);
        }
        if (mentionedUserListJson != null) {
            jsonObj.add("mentioned_users", (new JsonParser()).parse(mentionedUserListJson));
        }
        if (sortedMetaArrayListJson != null) {
            jsonObj.add("sorted_metaarray", (new JsonParser()).parse(sortedMetaArrayListJson));
        }

        return jsonObj;
    }

    /**
     * The command type name is used as the message type code, and a parsed message is marked
     * SUCCEEDED whatever request_state its payload carried.
     */
    static BaseMessage fromCommand(Command command) {
        final BaseMessage message = BaseMessage.createByType(command.getType().name(), command.getPayload());
        if (message != null) {
            message.setSendingStatus(SendingStatus.SUCCEEDED);
        }
        return message;
    }

    /**
     * Overwrites channel_url and channel_type in the caller's JSON object; a null channelType
     * becomes GROUP. A payload without type logs a warning and returns null.
     */
    protected static BaseMessage fromJson(JsonElement messageJson, String channelUrl, BaseChannel.ChannelType channelType) {
        JsonObject json = messageJson.getAsJsonObject();
        json.addProperty("channel_url", channelUrl);
        json.addProperty("channel_type", channelType == null ? BaseChannel.ChannelType.GROUP.value() : channelType.value());

        String messageType = null;
        if (json.has("type")) {
            messageType = json.get("type").getAsString();
        }
        if (messageType == null) {
            Logger.w("createMessage() with unknown message type : %s", messageJson);
            return null;
        }

        return BaseMessage.createByType(messageType, json);
    }

    /**
     * Two codes map to each subclass and three to AdminMessage. An unknown code, or any exception
     * thrown by a constructor, leads to null, so every caller must handle a null result.
     */
    private static BaseMessage createByType(String messageType, JsonElement json) {
        try {
            switch (messageType) {
                case "MESG":
                case "MEDI": {
                    return new BaseMessage2(json);
                }

                case "FILE":
                case "FEDI": {
                    return new FileMessage(json);
                }

                case "BRDM":
                case "ADMM":
                case "AEDI": {
                    return new AdminMessage(json);
                }
                default:
                    Logger.d("Discard a command: " + messageType);
                    break;
            }
        } catch (Exception e) {
            Logger.e("createMessage() exception=%s messageType=%s, payload=%s", Log.getStackTraceString(e), messageType, json);
        }
        return null;
    }

    /**
     * Linear scan under the list lock returning the first reaction whose key matches exactly; a
     * null or empty key returns null without locking.
     */
    private Reaction findReaction(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (this.reactions) {
            for (Reaction reaction : this.reactions) {
                if (key.equals(reaction.getKey())) {
                    return reaction;
                }
            }
        }
        return null;
    }

    /**
     * When the SDK is initialized and the channel is cached as a GroupChannel, the stored sender
     * is updated in place from the member with the same user id; open channels and cache misses
     * return the sender as parsed.
     */
    public User2 getSender() {
        // use localCacheUser.
        if (this.sender == null) {
            return null;
        }

        if (SendBird.InitInfo.initialized && ChannelCache.getInstance().contains(this.channelUrl)) {
            BaseChannel channel = ChannelCache.getInstance().get(this.channelUrl);
            if (channel instanceof GroupChannel) {
                MentionedUser user = ((GroupChannel)channel).members.get(this.sender.getUserId());
                if (user != null) {
                    this.sender.applyMentionedUser(user);
                }
            }
        }

        return this.sender;
    }

    public boolean isGroupChannel() { return channelType == BaseChannel.ChannelType.GROUP; }
    public boolean isReplyToChannel() { return replyToChannel; }

    public String getChannelUrl() { return channelUrl; }
    public String getData() { return data; }
    public String getCustomType() { return customType; }
    public String getMessage() { return message; }

    public long getMessageId() { return messageId; }
    public long getParentMessageId() { return parentMessageId; }
    public long getCreatedAt() { return createdAt; }
    public long getUpdatedAt() { return updatedAt; }

    /**
     * Equal when of the same concrete class with equal id, channel URL and createdAt; when both
     * ids are 0 (unsent), the type strings must match too. hashCode mixes in the type for every
     * message.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            BaseMessage other = (BaseMessage) obj;
            if (getMessageId() == other.getMessageId() && getChannelUrl().equals(other.getChannelUrl()) && getCreatedAt() == other.getCreatedAt()) {
                if (getMessageId() == 0 && other.getMessageId() == 0) {
                    return getType().equals(other.getType());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(getMessageId(), getChannelUrl(), getCreatedAt(), getType());
    }

    public boolean isSilent() { return silent; }

    public SendingStatus getSendingStatus() {
        return this.sendingStatus;
    }

    /**
     * Returns a new list each call, so callers cannot reorder or resize the stored list, though
     * the MessageMetaArray elements are shared.
     */
    public List<MessageMetaArray> getMetaArrays() {
        return new ArrayList<>(this.metaArrays);
    }

    /**
     * Before success, the requested id list wins if non-empty; otherwise ids come from
     * mentionedUsers, skipping null and empty ones. A PENDING message with ids [a] and no users
     * gives [a]; a SUCCEEDED one with ids [a] and no users gives null.
     */
    List<String> getMentionedUserIds() {
        if (sendingStatus != SendingStatus.SUCCEEDED && this.mentionedUserIds != null && this.mentionedUserIds.size() > 0) {
            return new ArrayList<>(this.mentionedUserIds);
        } else if (this.mentionedUsers != null && this.mentionedUsers.size() > 0) {
            List<String> userIds = new ArrayList<>();
            for (MentionedUser mentionedUser : this.mentionedUsers) {
                if (mentionedUser == null) continue;
                if (mentionedUser.getUserId() == null) continue;
                if (mentionedUser.getUserId().length() <= 0) continue;
                userIds.add(mentionedUser.getUserId());
            }
            return userIds;
        }

        return null;
    }

    public StoreViewModel.MentionType getMentionType() {
        return this.mentionType;
    }

    public AppleCriticalAlertOptions getAppleCriticalAlertOptions() {
        return appleCriticalAlertOptions;
    }

    BaseChannel.ChannelType getChannelType() { return this.channelType; }

    public abstract String getType();

    public void setAppleCriticalAlertOptions(AppleCriticalAlertOptions options) {
        appleCriticalAlertOptions = options;
    }

    void setAutoResendRegistered(boolean autoResendRegistered) {
        this.autoResendRegistered = autoResendRegistered;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setOpMessage(boolean opMessage) {
        this.opMessage = opMessage;
    }

    void setReplyToChannel(boolean replyToChannel) {
        this.replyToChannel = replyToChannel;
    }

    /**
     * Changes only the status; whether the message counts as failed, retryable or resendable also
     * depends on errorCode, set separately.
     */
    void setSendingStatus(SendingStatus sendMessageStatus) {
        sendingStatus = sendMessageStatus;
    }

    boolean isAutoResendRegistered() {
        return autoResendRegistered;
    }

    boolean isForceUpdateLastMessage() {
        return forceUpdateLastMessage;
    }

    /**
     * Writes the key names the constructor prefers (req_id, message_id, created_at,
     * sorted_metaarray), so parsing the result takes the matching branches. channelType,
     * mentionType and sendingStatus must be non-null here. The parent message is nested
     * recursively, and optional parts are written only when set.
     */
    JsonElement toJson() {
        JsonObject json = new JsonObject();

        json.addProperty("channel_url", channelUrl);
        json.addProperty("channel_type", channelType.value());
        json.addProperty("req_id", requestId);
        json.addProperty("message_id", messageId);
        json.addProperty("root_message_id", rootMessageId);
        json.addProperty("parent_message_id", parentMessageId);
        json.addProperty("created_at", createdAt);
        json.addProperty("updated_at", updatedAt);
        json.addProperty("message", message);
        json.addProperty("data", data);
        json.addProperty("custom_type", customType);
        json.addProperty("mention_type", mentionType.getValue());

        json.addProperty("message_survival_seconds", survivalSeconds);
        json.addProperty("silent", silent);
        json.addProperty("force_update_last_message", forceUpdateLastMessage);
        json.addProperty("is_global_block", globalBlocked);
        json.addProperty("error_code", errorCode);
        if (threadInfo != null) {
            json.add("thread_info", threadInfo.toJson());
        }
        json.addProperty("is_op_msg", opMessage);
        json.addProperty("request_state", sendingStatus.getValue());
        json.addProperty("is_reply_to_channel", replyToChannel);

        if (this.parentMessageText != null) {
            json.addProperty("parent_message_text", this.parentMessageText);
        }

        if (this.sender != null) {
            json.add("user", sender.toJson());
        }

        if (this.mentionedUserIds != null && this.mentionedUserIds.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (String userId : this.mentionedUserIds) {
                if (userId != null) {
                    jsonArray.add(userId);
                }
            }
            json.add("mentioned_user_ids", jsonArray);
        }

        if (this.mentionedUsers != null && this.mentionedUsers.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (MentionedUser mentionedUser : this.mentionedUsers) {
                if (mentionedUser != null) {
                    jsonArray.add(mentionedUser.toJson());
                }
            }

            json.add("mentioned_users", jsonArray);
        }

        if (this.reactions.size() > 0) {
            JsonArray reactionListJson = new JsonArray();

            synchronized (this.reactions) {
                for (Reaction reaction : this.reactions) {
                    if (reaction != null) {
                        reactionListJson.add(reaction.toJson());
                    }
                }
            }

            json.add("reactions", reactionListJson);
        }

        if (this.metaArrays != null && this.metaArrays.size() > 0) {
            JsonArray sortedMetaArray = new JsonArray();
            for (MessageMetaArray metaArray : this.metaArrays) {
                sortedMetaArray.add(metaArray.toJson());
            }

            json.add("sorted_metaarray", sortedMetaArray);
        }

        if (this.ogTag != null) {
            json.add("og_tag", this.ogTag.toJson());
        }

        if (appleCriticalAlertOptions != null) {
            json.add("apple_critical_alert_options", appleCriticalAlertOptions.toJson());
        }

        if (this.parentMessage != null) {
            json.add("parent_message_info", this.parentMessage.toJson());
        }

        json.addProperty("auto_resend_registered", autoResendRegistered);

        return json;
    }

    /**
     * Accepts the parent only when its id matches parentMessageId and it is not older than the
     * stored parent by updatedAt; an equal updatedAt still replaces it.
     */
    public boolean applyParentMessage(BaseMessage parentMessage) {
        if (parentMessageId != parentMessage.getMessageId()) {
            Logger.i("parent is not applied : parentMessageId doesn't match");
            return false;
        }

        if (this.parentMessage != null && this.parentMessage.getUpdatedAt() > parentMessage.getUpdatedAt()) {
            Logger.i("parent is not applied : parentMessage is older than current parent message");
            return false;
        }

        this.parentMessage = parentMessage;
        return true;
    }

    /**
     * An event for another message id is ignored. An existing reaction with the same key takes the
     * event, and it is removed once a DELETE leaves it with no users. With no existing reaction
     * only ADD creates one, so a DELETE for an unknown key returns false.
     */
    public boolean applyReactionEvent(ReactionEvent reactionEvent) {
        if (reactionEvent == null) {
            return false;
        }

        if (messageId != reactionEvent.getMessageId()) {
            return false;
        }

        // Check reaction cache.
        final Reaction reaction = findReaction(reactionEvent.getKey());
        if (reaction != null) {
            // apply to reaction
            if (reaction.applyEvent(reactionEvent)) {
                if (reactionEvent.getType() == ReactionEvent.ReactionEventType.DELETE && reaction.getUserIds().size() == 0) {
                    removeReaction(reaction);
                }
                return true;
            }
            return false;
        } else {
            // create a new reaction.
            if (reactionEvent.getType() == ReactionEvent.ReactionEventType.ADD) {
                addReaction(new Reaction(reactionEvent));
                return true;
            }
        }
        return false;
    }

    /**
     * A mismatched id gives false. An event without thread info gives true and changes nothing;
     * otherwise an empty ThreadInfo is created on first use and the result of apply is returned.
     */
    public boolean applyThreadInfoUpdate(ThreadInfoUpdateEvent updateEvent) {
        if (updateEvent == null || updateEvent.getMessageId() != messageId) {
            return false;
        }

        if (updateEvent.getThreadInfo() != null) {
            if (this.threadInfo == null) {
                this.threadInfo = new ThreadInfo();
            }

            return this.threadInfo.apply(updateEvent.getThreadInfo());
        }

        return true;
    }

    /**
     * Round-trips through toJson and fromJson, so only what toJson writes is carried over, and the
     * new message gets fresh lists and a fresh reaction list; everything else takes constructor
     * defaults.
     */
    public static BaseMessage copy(BaseMessage message) {
        return BaseMessage.fromJson(message.toJson(), message.getChannelUrl(), message.getChannelType());
    }

    /**
     * Labels here are for logs and do not match the JSON keys used by toJson.
     */
    @Override
    public String toString() {
        return "BaseMessage{" +
                "mReqId='" + requestId + '\'' +
                ", mMessage='" + message + '\'' +
                ", mMessageId=" + messageId +
                ", isSentFromThread='" + replyToChannel + '\'' +
                ", parentMessageId='" + parentMessageId + '\'' +
                ", mChannelUrl='" + channelUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                ", mData='" + data + '\'' +
                ", mCustomType='" + customType + '\'' +
                ", mCreatedAt=" + createdAt +
                ", mUpdatedAt=" + updatedAt +
                ", mMentionType=" + mentionType +
                ", mMentionedUserIds=" + mentionedUserIds +
                ", mMentionedUsers=" + mentionedUsers +
                ", mMetaArrays=" + metaArrays +
                ", mIsGlobalBlocked=" + globalBlocked +
                ", mErrorCode=" + errorCode +
                ", mIsSilent=" + silent +
                ", forceUpdateLastMessage=" + forceUpdateLastMessage +
                ", reactionList=" + reactions +
                ", sendingStatus=" + sendingStatus +
                ", messageSurvivalSeconds=" + survivalSeconds +
                ", parentMessageText=" + parentMessageText +
                ", threadInfo=" + threadInfo +
                ", mSender=" + sender +
                ", ogMetaData=" + ogTag +
                ", isOpMsg=" + opMessage +
                ", parentMessage=" + parentMessage +
                '}';
    }

    /**
     * Wire values are the lowercase strings written to request_state; fromValue falls back to NONE
     * for unknown or null input, since equals(null) is false.
     */
    public enum SendingStatus {
        NONE("none"),
        PENDING("pending"),
        FAILED("failed"),
        SUCCEEDED("succeeded"),
        CANCELED("canceled");

        private final String value;

        SendingStatus(String value) {
            this.value = value;
        }

        public static SendingStatus fromValue(String value) {
            for (SendingStatus sendingStatus : SendingStatus.values()) {
                if (sendingStatus.getValue().equals(value)) {
                    return sendingStatus;
                }
            }

            return NONE;
        }

        public String getValue() {
            return this.value;
        }
    }
}
