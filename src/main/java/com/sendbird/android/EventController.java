/*
 * Turns each command received from the server into synchronous updates of cached channel, member
 * and message state, plus a deferred Runnable that fans the matching callbacks out to every
 * registered event handler. processResponse runs the work on a shared task executor. It updates
 * unread totals, turns EROR commands into exceptions, parses the channel, and sends requested
 * acknowledgments to processRequestedMessage and pushed events through processMessage's type
 * switch to one handler per command family. Each handler mutates caches inside the task and
 * returns a Runnable, or null when nothing should be announced. complete passes that result to the
 * caller's callback and then runs it. All handlers read the two handler maps through getHandlers,
 * and the class is a lazily created singleton.
 */
package com.sendbird.android;

import android.text.TextUtils;

import callback.ResultCallback;
import chat.UnreadCountTracker;
import log.Logger;
import util.CollectionUtils;

import com.sendbird.android.shadow.com.google.gson.JsonArray;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton; the private constructor and InstanceHolder mean every caller shares the same handler
 * maps, executor and unread tracker.
 */
class EventController {

    /**
     * Every processResponse task is submitted here, so the cache mutations in the handle methods
     * run on this executor's threads rather than on the caller's thread.
     */
    private final TaskExecutor
            taskExecutor = new TaskExecutor(ThreadPools.DEFAULT.get());
    /**
     * Handlers registered through addHandler under a non-empty key; registering an existing key
     * replaces the earlier handler instead of adding a second one.
     */
    private final Map<String, SendBird.EventHandler> keyedHandlers = new ConcurrentHashMap<>();
    /**
     * Iterated by getHandlers ahead of the keyed handlers, so these receive each callback first.
     */
    private final Map<String, SendBird.EventHandler> handlers = new ConcurrentHashMap<>();
    /**
     * Consulted only when acknowledging this client's own sends and edits in
     * processRequestedMessage; pushed events never reach these listeners.
     */
    private final Map<String, MessageEventListener> messageEventListeners = new ConcurrentHashMap<>();
    /**
     * Fed by handleUnreadCount for every command before any type check, and cleared by reset.
     */
    private final UnreadCountTracker unreadCountTracker = new UnreadCountTracker();

    /**
     * Process and generate run-able instances for each response.
     * Otherwise, return null
     *
     * @param command request Message
     * @param channel channel instance
     * @return runnable instance
     */
    private Runnable processRequestedMessage(Command command, final Serializer channel) {
        Logger.d("processRequestedMessage() => " +
                command.getRequestId() + ":" + command.getCommandType() + ":" + command.getSubtype());
        Runnable runnable = null;

        // Only FILE, MESG, FEDI and MEDI produce a Runnable here; every other requested type falls
        // through to the default case and yields null.
        CommandType type = command.getCommandType();

        // processResponse calls this method only for requested commands, so in practice this guard
        // always passes; without it, a pushed command would also return null.
        if (command.isRequested()) {
            switch (type) {
                case FILE:
                case MESG:
                    // A command that fromCommand cannot turn into a message ends the
                    // acknowledgment with no Runnable, so neither listeners nor handlers hear
                    // about it.
                    final BaseMessage msg = BaseMessage.fromCommand(command);
                    if (msg == null) {
                        Logger.d("requested MESG/FILE parsed to null");
                        return null;
                    }
                    // The server echoing the message back confirms delivery, so the local copy is
                    // marked SUCCEEDED before it is stored or handed to listeners.
                    msg.setSendingStatus(BaseMessage.SendingStatus.SUCCEEDED);
                    // A known poll is attached only when caching is on and the channel is
                    // cacheable, and only to BaseMessage2 instances for which the poll manager
                    // returns a non-null poll.
                    if (SendBird.isCachingEnabled() && channel.isCacheable()) {
                        if (msg instanceof BaseMessage2) {
                            Poll poll = PollManager.INSTANCE.getPollForMessage(msg);
                            if (poll != null) {
                                ((BaseMessage2) msg).applyPoll(poll);
                            }
                        }
                    }
                    final MentionedUser sender = msg.sender;
                    final MentionedUser currentUser = SendBird.getCurrentUser();
                    // When the echoed sender is the current user, the locally held current user is
                    // refreshed from the sender fields carried by the message; a missing sender or
                    // a logged-out state skips this step.
                    if (sender != null && currentUser != null && sender.getUserId().equals(currentUser.getUserId())) {
                        currentUser.updateFrom(sender);
                    }
                    if (channel instanceof GroupChannel) {
                        final GroupChannel groupChannel = (GroupChannel) channel;
                        // updateLastMessage reports whether the channel's last message actually
                        // changed, and the channel cache is written only in that case, which
                        // avoids a write for every acknowledgment.
                        if (groupChannel.updateLastMessage(msg)) {
                            ChannelCache.getInstance().upsert(groupChannel);
                        }
                        // The local message store receives the confirmed message only for
                        // cacheable group channels.
                        if (groupChannel.isCacheable()) {
                            FrameBindingBase.getInstance().upsertMessage(msg);
                        }

                        // Listeners get onMessageSent before any handler sees onChannelChanged,
                        // and handlers are told unconditionally here, even when updateLastMessage
                        // returned false. For a non-group channel no Runnable is built, so the
                        // method returns null.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (MessageEventListener listener : messageEventListeners.values()) {
                                    listener.onMessageSent(groupChannel, msg);
                                }
                                for (SendBird.EventHandler container : getHandlers()) {
                                    container.onChannelChanged(groupChannel);
                                }
                            }
                        };
                    }
                    break;
                case FEDI:
                case MEDI:
                    final BaseMessage updatedMsg = BaseMessage.fromCommand(command);
                    if (updatedMsg == null) {
                        Logger.d("updated MEDI/FEDI parsed to null");
                        return null;
                    }
                    if (SendBird.isCachingEnabled() && channel.isCacheable()) {
                        if (updatedMsg instanceof BaseMessage2) {
                            Poll poll = PollManager.INSTANCE.getPollForMessage(updatedMsg);
                            if (poll != null) {
                                ((BaseMessage2) updatedMsg).applyPoll(poll);
                            }
                        }
                    }
                    updatedMsg.setSendingStatus(BaseMessage.SendingStatus.SUCCEEDED);
                    // An AtomicBoolean is used so the flag can be captured by the anonymous
                    // Runnable below, which needs an effectively final reference.
                    final AtomicBoolean changed = new AtomicBoolean();

                    if (channel instanceof GroupChannel) {
                        final GroupChannel groupChannel = (GroupChannel) channel;

                        if (groupChannel.isCacheable()) {
                            FrameBindingBase.getInstance().upsertMessage(updatedMsg);
                        }

                        // The edit replaces the last message only when it is the same message and
                        // strictly newer. For example, last updatedAt 100 and edited updatedAt 120
                        // replaces it; equal timestamps of 120 leave the channel untouched and
                        // changed stays false.
                        if (groupChannel.getLastMessage() != null &&
                                groupChannel.getLastMessage().getMessageId() == updatedMsg.getMessageId() &&
                                groupChannel.getLastMessage().getUpdatedAt() < updatedMsg.getUpdatedAt()) {
                            groupChannel.setLastMessage(updatedMsg);
                            ChannelCache.getInstance().upsert(groupChannel);

                            changed.set(true);
                        }

                        // Message listeners always receive onMessageUpdated, but handlers receive
                        // onChannelChanged only when the last message was replaced above.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (MessageEventListener listener : messageEventListeners.values()) {
                                    listener.onMessageUpdated(groupChannel, updatedMsg);
                                }
                                for (SendBird.EventHandler container : getHandlers()) {
                                    if (changed.get()) {
                                        container.onChannelChanged(groupChannel);
                                    }
                                }
                            }
                        };

                    } else if (channel instanceof OpenChannel) {
                        // Open channels get no cache writes here, and handlers are always sent
                        // onChannelChanged after the listeners receive the update.
                        final OpenChannel openChannel = (OpenChannel) channel;

                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                for (MessageEventListener listener : messageEventListeners.values()) {
                                    listener.onMessageUpdated(openChannel, updatedMsg);
                                }
                                for (SendBird.EventHandler container : getHandlers()) {
                                    container.onChannelChanged(openChannel);
                                }
                            }
                        };
                    }

                    break;
                default:
                    break;
            }
        }

        return runnable;
    }

    /**
     * Runs for every command before processResponse looks at its type. The tracker is consulted
     * only when the payload carries unread_cnt, and connection handlers are notified only when
     * update reports that the tracked counts changed.
     */
    private void handleUnreadCount(Command command) {
        JsonObject payload = command.getPayload().getAsJsonObject();
        boolean shouldNotify = false;
        if (payload != null && payload.has("unread_cnt")) {
            shouldNotify = unreadCountTracker.update(payload);
        }

        if (shouldNotify) {
            SendBird.notifyMainThread(new Runnable() {
                @Override
                public void run() {
                    // Iterates a copy of the connection handler values, so handlers added or
                    // removed during the callbacks do not affect this pass.
                    List<SendBird.ConnectionHandler> connectionHandlers = new ArrayList<>(SendBird.getInstance().connectionHandlers.values());
                    for (SendBird.ConnectionHandler handler : connectionHandlers) {
                        // The totals are read from the tracker when the Runnable runs on the main
                        // thread, not when update was called, so a later update processed in
                        // between is what handlers see.
                        handler.onUnreadCountChanged(
                                unreadCountTracker.getTotalUnread(),
                                unreadCountTracker.getTypeCounts()
                        );
                    }
                }
            });
        }
    }

    /**
     * Handles MTHD. With no parsed channel it returns null; otherwise the thread info change is
     * written to the local store for cacheable channels and then announced through
     * onThreadInfoUpdated.
     */
    private Runnable handleThreadInfoUpdate(Command command, final Serializer channel) {
        if (channel == null) {
            return null;
        }

        JsonObject payload = command.getPayload().getAsJsonObject();
        final ThreadInfoUpdateEvent event = new ThreadInfoUpdateEvent(payload);

        if (channel.isCacheable()) {
            FrameBindingBase.getInstance().updateThreadInfo(event);
        }

        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onThreadInfoUpdated(channel, event);
                }
            }
        };
    }

    /**
     * Handles pushed MEDI, FEDI and AEDI. For group channels it works out whether the edit newly
     * mentions the current user and whether it should become the channel's last message, then
     * persists and announces; other channels only get onMessageUpdated.
     */
    private Runnable handleMessageUpdate(Command command, final Serializer channel, boolean hasChannelCached) {
        final BaseMessage msg = BaseMessage.fromCommand(command);

        // A missing channel or an unparseable message ends processing with no callbacks, and the
        // poll attachment below needs the same caching conditions as for new messages.
        if (msg == null || channel == null) {
            Logger.d("-- return msg is null");
            return null;
        } else if (SendBird.isCachingEnabled() && channel.isCacheable()) {
            if (msg instanceof BaseMessage2) {
                Poll poll = PollManager.INSTANCE.getPollForMessage(msg);
                if (poll != null) {
                    ((BaseMessage2) msg).applyPoll(poll);
                }
            }
        }

        if (channel instanceof GroupChannel) {
            final GroupChannel groupChannel = (GroupChannel) channel;
            // These three flags feed the Runnable: mentionChanged triggers onMentionReceived,
            // mentionedSelf forces a last-message refresh, and changed triggers onChannelChanged.
            final AtomicBoolean mentionChanged = new AtomicBoolean();
            final AtomicBoolean mentionedSelf = new AtomicBoolean();
            MentionedUser currentUser = SendBird.getCurrentUser();

            // Mention changes are checked only when a current user exists and the message was
            // created after the channel's timestamp; older edits skip straight to the last-message
            // check.
            if (currentUser != null && msg.getCreatedAt() > groupChannel.getTimestamp()) {
                JsonObject payload = command.getPayload().getAsJsonObject();
                // old_values holds the mention settings from before the edit. The values start
                // from the message's current mention type and ids, and each field present in
                // old_values overrides them.
                if (payload.has("old_values")) {
                    StoreViewModel.MentionType oldMentionType = msg.getMentionType();
                    List<String> oldMentionedUserIds = msg.getMentionedUserIds();
                    StoreViewModel.MentionType newMentionType = StoreViewModel.MentionType.USERS;
                    List<String> newMentionedUserIds = null;

                    JsonObject oldValues = payload.get("old_values").getAsJsonObject();
                    if (oldValues.has("mention_type")) {
                        String mentionTypeStr = oldValues.get("mention_type").getAsString();
                        if (mentionTypeStr.equals("users") || !mentionTypeStr.equals("channel")) {
                            oldMentionType = newMentionType;
                        } else {
                            oldMentionType = StoreViewModel.MentionType.CHANNEL;
                        }
                    }
                    // When old_values carries mentioned_user_ids, the earlier list becomes exactly
                    // that array's string values, copied in order.
                    if (oldValues.has("mentioned_user_ids")) {
                        JsonArray mentionedUserIds = oldValues.get("mentioned_user_ids").getAsJsonArray();
                        if (mentionedUserIds != null) {
                            newMentionedUserIds = new ArrayList<>();
                            for (int i = 0; i < mentionedUserIds.size(); i++) {
                                newMentionedUserIds.add(mentionedUserIds.get(i).getAsString());
                            }
                        }
                        oldMentionedUserIds = newMentionedUserIds;
                    }

                    // belongsTo is true when the current user was already in the pre-edit mention
                    // list, in which case the edit cannot count as a new mention.
                    boolean belongsTo = oldMentionedUserIds != null && oldMentionedUserIds.contains(SendBird.getCurrentUser().getUserId());
                    // A new mention is counted only when the old mention type was USERS, the user
                    // was absent before, and isMentioningSender is now true. For example, old ids
                    // [a, b] with current user c, edited to mention c, raises an unread mention
                    // count of 2 to 3 for a cached, non-silent message.
                    if (oldMentionType == StoreViewModel.MentionType.USERS) {
                        if (!belongsTo && msg.isMentioningSender()) {
                            if (hasChannelCached && !msg.isSilent()) {
                                groupChannel.setUnreadMentionCount(groupChannel.getUnreadMentionCount() + 1);
                            }
                            mentionedSelf.set(true);
                            mentionChanged.set(true);
                        }
                    }
                }
            }

            final AtomicBoolean changed = new AtomicBoolean();
            // Silent messages affect the last message only when isSenderMentioned is true for the
            // current user.
            if (!msg.isSilent() || BaseMessage.isSenderMentioned(msg, SendBird.getCurrentUser())) {
                BaseMessage lastMessage = groupChannel.getLastMessage();
                if (mentionedSelf.get()) {
                    changed.set(true);
                } else if (lastMessage != null && lastMessage.getCreatedAt() >= msg.getCreatedAt()) {
                    if (lastMessage.getCreatedAt() == msg.getCreatedAt()) {
                        boolean match = lastMessage.getMessageId() == msg.getMessageId();
                        if (msg.getCreatedAt() == lastMessage.getCreatedAt() && match &&
                                lastMessage.getUpdatedAt() < msg.getUpdatedAt()) {
                            changed.set(true);
                        }
                    }
                } else {
                    // Reached when there is no last message or the edited message was created
                    // after it, so the edit becomes the last message.
                    changed.set(true);
                }
            }
            if (changed.get()) {
                groupChannel.setLastMessage(msg);
                ChannelCache.getInstance().upsert(groupChannel);
            }

            // The edited message is written to the local store for cacheable channels whether or
            // not it became the last message.
            if (groupChannel.isCacheable()) {
                FrameBindingBase.getInstance().upsertMessage(msg);
            }

            // For each handler, in order: onMessageUpdated always, then onChannelChanged and
            // onMentionReceived only if their flags were set above.
            return new Runnable() {
                @Override
                public void run() {
                    for (SendBird.EventHandler container : getHandlers()) {
                        container.onMessageUpdated(groupChannel, msg);
                        if (changed.get()) {
                            container.onChannelChanged(groupChannel);
                        }
                        if (mentionChanged.get()) {
                            container.onMentionReceived(groupChannel, msg);
                        }
                    }
                }
            };
        } else {
            // Channels other than group channels get no cache writes and only the onMessageUpdated
            // callback.
            return new Runnable() {
                @Override
                public void run() {
                    for (SendBird.EventHandler container : getHandlers()) {
                        container.onMessageUpdated(channel, msg);
                    }
                }
            };
        }
    }

    /**
     * Handles USEV. Only FRIEND_DISCOVERED produces a Runnable, and it goes to connection
     * handlers; block and unblock events only update cached members and always return null, so
     * event handlers get no callback for them.
     */
    private Runnable handleUserEvent(Command command) {
        final UserEvent event = new UserEvent(command.getPayload());
        final List<MentionedUser> discovered = new ArrayList<>();

        MentionedUser currentUser = SendBird.getCurrentUser();

        switch (event.getType()) {
            case FRIEND_DISCOVERED:
                // Without a friend_discoveries array the case breaks out and the method returns
                // null. Each array element is turned into a MentionedUser in order.
                if (event.getPayload() != null && event.getPayload().getAsJsonObject().has("friend_discoveries")) {
                    JsonArray friends = event.getPayload().getAsJsonObject().get("friend_discoveries").getAsJsonArray();
                    for (int i = 0; i < friends.size(); i++) {
                        discovered.add(new MentionedUser(friends.get(i)));
                    }

                    return new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable iterates a copy of the connection handler values, so
                            // registrations made during the callbacks do not affect this pass.
                            List<SendBird.ConnectionHandler> connectionHandlers = new ArrayList<>(SendBird.getInstance().connectionHandlers.values());
                            for (SendBird.ConnectionHandler handler : connectionHandlers) {
                                handler.onFriendsDiscovered(discovered);
                            }
                        }
                    };
                }

                break;
            case USER_BLOCK: {
                MentionedUser blocker;
                MentionedUser blockee;
                // Both blocker and blockee must be present in the payload; if either is missing,
                // both stay null and the cache is left unchanged.
                if (event.getPayload() != null &&
                        event.getPayload().getAsJsonObject().has("blocker") &&
                        event.getPayload().getAsJsonObject().has("blockee")) {

                    blocker = new MentionedUser(event.getPayload().getAsJsonObject().get("blocker"));
                    blockee = new MentionedUser(event.getPayload().getAsJsonObject().get("blockee"));

                } else {
                    blocker = null;
                    blockee = null;
                }

                if (blocker != null && blockee != null) {
                    // Every cached group channel is scanned. targets collects the channels whose
                    // member entry changed so that only those are written back in a single
                    // updateAll call.
                    List<GroupChannel> groupChannels = ChannelCache.getInstance().getAll();
                    List<GroupChannel> targets = new ArrayList<>();

                    boolean updated = false;
                    Logger.d("groupChannels size: %s", groupChannels.size());

                    // When the current user is the blocker, the blockee's member entry is flagged
                    // blockedByMe in every cached channel where the blockee is a member.
                    if (currentUser != null && currentUser.getUserId().equals(blocker.getUserId())) {
                        for (GroupChannel channel : groupChannels) {
                            Member member = channel.members.get(blockee.getUserId());
                            if (member != null) {
                                member.setBlockedByMe(true);
                                targets.add(channel);

                                updated = true;
                            }
                        }
                    }


                    // When the current user is the blockee, the blocker's member entry is flagged
                    // blockedMe. Both branches run independently, so a channel can be added to
                    // targets twice.
                    if (currentUser != null && currentUser.getUserId().equals(blockee.getUserId())) {
                        for (GroupChannel channel : groupChannels) {
                            Member member = channel.members.get(blocker.getUserId());
                            if (member != null) {
                                member.setBlockedMe(true);
                                targets.add(channel);

                                updated = true;
                            }
                        }
                    }

                    // updateAll runs only if at least one member entry matched in either branch.
                    if (updated) {
                        ChannelCache.getInstance().updateAll(targets);
                    }
                }

                break;
            }
            // Mirrors USER_BLOCK, clearing the same two flags instead of setting them. Like the
            // block case, it writes the cache but returns null.
            case USER_UNBLOCK: {
                MentionedUser blocker;
                MentionedUser blockee;
                if (event.getPayload() != null &&
                        event.getPayload().getAsJsonObject().has("blocker") &&
                        event.getPayload().getAsJsonObject().has("blockee")) {

                    blocker = new MentionedUser(event.getPayload().getAsJsonObject().get("blocker"));
                    blockee = new MentionedUser(event.getPayload().getAsJsonObject().get("blockee"));
                } else {
                    blocker = null;
                    blockee = null;
                }
                if (blocker != null && blockee != null) {

                    List<GroupChannel> groupChannels = ChannelCache.getInstance().getAll();
                    List<GroupChannel> targets = new ArrayList<>();

                    boolean updated = false;
                    Logger.d("groupChannels size: %s", groupChannels.size());
                    if (currentUser != null && currentUser.getUserId().equals(blocker.getUserId())) {
                        for (GroupChannel channel : groupChannels) {
                            Member member = channel.members.get(blockee.getUserId());
                            if (member != null) {
                                member.setBlockedByMe(false);
                                targets.add(channel);

                                updated = true;
                            }
                        }
                    }


                    if (currentUser != null && currentUser.getUserId().equals(blockee.getUserId())) {
                        for (GroupChannel channel : groupChannels) {
                            Member member = channel.members.get(blocker.getUserId());
                            if (member != null) {
                                member.setBlockedMe(false);
                                targets.add(channel);

                                updated = true;
                            }
                        }
                    }

                    if (updated) {
                        ChannelCache.getInstance().updateAll(targets);
                    }
                }

                break;
            }
            default:
                break;
        }

        return null;
    }

    /**
     * Replaces the channel's operator list from the operators array in the payload. A missing
     * array returns null and changes nothing. The event's own channel-type flag, not the channel
     * object, decides which cast is used.
     */
    private Runnable handleChannelOperatorsChange(final ViewModelModule event,
                                                  final Serializer channel) {
        Logger.d(">> handleChannelOperatorsChange");
        JsonObject payload = event.getPayload().getAsJsonObject();
        final List<MentionedUser> operators = new ArrayList<>();

        JsonArray mess = null;
        if (payload.has("operators")) {
            mess = payload.get("operators").getAsJsonArray();
        }
        if (mess == null) {
            return null;
        }

        // Each array element becomes one MentionedUser, kept in the order the server sent.
        for (int i = 0; i < mess.size(); i++) {
            MentionedUser operator = new MentionedUser(mess.get(i));
            operators.add(operator);
        }


        if (event.isGroupChannel()) {
            GroupChannel groupChannel = (GroupChannel) channel;
            MentionedUser currentUser = SendBird.getCurrentUser();
            if (currentUser != null) {
                // The current user's role is recomputed from membership in the new list, using
                // MentionedUser equality, so losing operator status drops the role to NONE.
                groupChannel.setMyRole(
                        operators.contains(currentUser) ? Member.MemberRole.OPERATOR : Member.MemberRole.NONE
                );
            }

            // The event timestamp is passed with the list so the channel can weigh it against its
            // own state.
            groupChannel.setOperators(operators, event.getTimestamp());
        } else {
            OpenChannel openChannel = (OpenChannel) channel;
            openChannel.setOperators(operators, event.getTimestamp());
        }

        // Both channel kinds are written to the channel cache before handlers receive
        // onOperatorUpdated.
        ChannelCache.getInstance().upsert(channel);

        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onOperatorUpdated(channel);
                }
            }
        };
    }

    /**
     * Handles SYEV when a channel was parsed. It switches on the event subtype, applies the change
     * to the channel and cache, and returns the matching Runnable. The group and open casts rely
     * on each subtype arriving only with its own channel kind, and unhandled subtypes return null.
     */
    private Runnable handleChannelEvent(final Command command, final Serializer channel) {
        if (channel == null || command == null) return null;

        final ViewModelModule event = new ViewModelModule(command.getPayload());
        MentionedUser currentUser = SendBird.getCurrentUser();

        Runnable runnable = null;

        switch (event.getType()) {
            case CHANNEL_INVITE: {
                final GroupChannel groupChannel = (GroupChannel) channel;
                // A channel flagged isPendingUpdate is first refreshed from the event payload.
                // Later steps then skip adding members directly, because membership comes from
                // that refresh.
                if (groupChannel.isPendingUpdate()) {
                    groupChannel.updateFromJson(event.getPayload(), event.getTimestamp());
                }

                final MentionedUser inviter = new MentionedUser(event.getPayload().getAsJsonObject().get("inviter"));
                final List<Member> invitees = new ArrayList<>();

                for (JsonElement object : event.getPayload().getAsJsonObject().get("invitees").getAsJsonArray()) {
                    JsonObject inviteeObject = object.getAsJsonObject();
                    String inviteeId = inviteeObject.get("user_id").getAsString();

                    Member currentMember = groupChannel.members.get(inviteeId);

                    // When the current user is among the invitees, the channel is unhidden and
                    // marked INVITED, unless the user has already JOINED. invitedAt is copied only
                    // when the payload carries it.
                    if (currentUser != null && currentUser.getUserId().equals(inviteeId)) {
                        groupChannel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);

                        if (groupChannel.getMyMemberState() != Member.MemberState.JOINED) {
                            groupChannel.setMyMemberState(Member.MemberState.INVITED);
                        }

                        if (event.getPayload().getAsJsonObject().has("invited_at")) {
                            groupChannel.setInvitedAt(event.getPayload().getAsJsonObject().get("invited_at").getAsLong());
                        }
                    }

                    if (currentMember == null) {
                        // The invitee JSON is given a state of invited before building the Member,
                        // so a newly seen invitee starts in that state. This edits the payload
                        // object itself.
                        inviteeObject.addProperty("state", "invited");

                        Member member = new Member(inviteeObject);
                        if (!groupChannel.isPendingUpdate()) {
                            groupChannel.addMember(member, event.getTimestamp());
                        }
                        // invitees gets either the new Member or the existing entry, so the
                        // callback always receives one Member per invitee in payload order.
                        invitees.add(member);
                    } else {
                        invitees.add(currentMember);
                    }
                }

                // The channel is cached after all invitees are applied, and then handlers receive
                // onUserReceivedInvitation with the inviter and the invitee list.
                ChannelCache.getInstance().upsert(groupChannel);

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            container.onUserReceivedInvitation(groupChannel, inviter, invitees);
                        }
                    }
                };

                break;
            }
            case CHANNEL_DECLINE_INVITE: {
                final GroupChannel groupChannel = (GroupChannel) channel;

                final MentionedUser inviter = new MentionedUser(event.getPayload().getAsJsonObject().get("inviter"));
                JsonElement inviteJsonObject = event.getPayload().getAsJsonObject().get("invitee");

                // The invitee is built from the payload and removed from the member list, unless a
                // pending update means the payload refresh already decides membership.
                final Member invitee = new Member(inviteJsonObject);
                boolean removed = false;
                if (groupChannel.isPendingUpdate()) {
                    groupChannel.updateFromJson(event.getPayload(), event.getTimestamp());
                } else {
                    groupChannel.removeMember(invitee);
                }

                // When the current user declined, their membership state and invitedAt are
                // cleared. A channel that is not retained is then dropped from both the channel
                // cache and message sync, and removed prevents the upsert below from re-adding it.
                if (currentUser != null && currentUser.getUserId().equals(invitee.getUserId())) {
                    groupChannel.setMyMemberState(Member.MemberState.NONE);
                    groupChannel.setInvitedAt(0);

                    if (!groupChannel.isRetained()) {
                        ChannelCache.getInstance().delete(groupChannel.getChannelUrl());
                        MessageSyncManager.INSTANCE.deleteChannel(event.getChannelUrl());
                        removed = true;
                    }
                }

                if (!removed) {
                    ChannelCache.getInstance().upsert(groupChannel);
                }

                // Handlers receive onUserDeclinedInvitation even when the channel has just been
                // deleted from the cache.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            container.onUserDeclinedInvitation(groupChannel, inviter, invitee);
                        }
                    }
                };
                break;
            }
            case CHANNEL_JOIN: {
                GroupChannel groupChannel = (GroupChannel) channel;

                final List<Member> members = new ArrayList<>();

                // A users array means several joins in one event; otherwise the whole payload
                // describes a single joining member.
                if (event.getPayload().getAsJsonObject().has("users")) {
                    JsonArray jsonArray = event.getPayload().getAsJsonObject().get("users").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        members.add(new Member(jsonArray.get(i)));
                    }
                } else {
                    members.add(new Member(event.getPayload()));
                }

                for (int i = 0; i < members.size(); i++) {
                    Member member = members.get(i);
                    // With a pending update the same payload refresh runs once per member.
                    // Otherwise each member is added with the event timestamp and the list is
                    // re-sorted after every addition.
                    if (groupChannel.isPendingUpdate()) {
                        groupChannel.updateFromJson(event.getPayload(), event.getTimestamp());
                    } else {
                        groupChannel.addMember(member, event.getTimestamp());
                        groupChannel.sortMembers();
                    }

                    // A joining member who is the current user sets the channel's own member state
                    // to JOINED.
                    if (currentUser != null && currentUser.getUserId().equals(member.getUserId())) {
                        groupChannel.setMyMemberState(Member.MemberState.JOINED);
                    }
                }

                ChannelCache.getInstance().upsert(groupChannel);

                final GroupChannel finalGroupChannel = groupChannel;
                // For each member and each handler, onUserJoined fires. isChanged is read when the
                // Runnable runs, so for a multi-user join onChannelMemberCountChanged may be sent
                // once per member.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < members.size(); i++) {
                            Member member = members.get(i);
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onUserJoined(finalGroupChannel, member);
                                if (finalGroupChannel.isChanged()) {
                                    container.onChannelMemberCountChanged(Collections.singletonList(finalGroupChannel));
                                }
                            }
                        }
                    }
                };
                break;
            }
            case CHANNEL_LEAVE: {
                GroupChannel groupChannel = (GroupChannel) channel;
                // The leaving member comes from the payload. It is removed and the list re-sorted,
                // unless a pending update means the payload refresh handles membership.
                final Member member = new Member(event.getPayload());

                boolean deleted = false;
                if (groupChannel.isPendingUpdate()) {
                    groupChannel.updateFromJson(event.getPayload(), event.getTimestamp());
                } else {
                    groupChannel.removeMember(member);
                    groupChannel.sortMembers();
                }

                // When the current user left, membership state, unread counts, invitedAt and
                // last-read are all cleared. A channel that is not retained is deleted from the
                // cache and message sync, and deleted then blocks the upsert below.
                if (currentUser != null && currentUser.getUserId().equals(member.getUserId())) {
                    groupChannel.setMyMemberState(Member.MemberState.NONE);
                    groupChannel.setUnreadCount(0);
                    groupChannel.setUnreadMentionCount(0);
                    groupChannel.setInvitedAt(0);
                    groupChannel.setLastRead(0);


                    if (!groupChannel.isRetained()) {
                        ChannelCache.getInstance().delete(groupChannel.getChannelUrl());
                        MessageSyncManager.INSTANCE.deleteChannel(event.getChannelUrl());
                        deleted = true;
                    }
                }

                //#region LEFT EVENT
                boolean updatedTyping = groupChannel.updateTyping(member, false);
                //#endregion

                if (!deleted) {
                    // The typing update above runs before this write, so the cached copy already
                    // reflects the member's typing state set to false.
                    ChannelCache.getInstance().upsert(groupChannel);
                }

                final GroupChannel finalGroupChannel1 = groupChannel;
                // Each handler receives onUserLeft, then onChannelMemberCountChanged if isChanged,
                // then onTypingStatusUpdated only when the updateTyping call above returned true.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            container.onUserLeft(finalGroupChannel1, member);
                            if (finalGroupChannel1.isChanged()) {
                                container.onChannelMemberCountChanged(Collections.singletonList(finalGroupChannel1));
                            }
                            if (updatedTyping) {
                                container.onTypingStatusUpdated(finalGroupChannel1);
                            }
                        }
                    }
                };

                break;
            }
            case TYPING_START:
            case TYPING_END: {
                final GroupChannel groupChannel = (GroupChannel) channel;
                // The typing flag is true for TYPING_START and false for TYPING_END. Typing state
                // is not written to the channel cache, and handlers always receive
                // onTypingStatusUpdated.
                groupChannel.updateTyping(new MentionedUser(event.getPayload()),
                        event.getType() == ActionbarListBindingBase.TYPING_START);

                final GroupChannel finalGroupChannel2 = groupChannel;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            container.onTypingStatusUpdated(finalGroupChannel2);
                        }
                    }
                };
                break;
            }
            case CHANNEL_ENTER:
            case CHANNEL_EXIT: {
                final OpenChannel openChannel = (OpenChannel) channel;
                JsonObject payload = event.getPayload().getAsJsonObject();
                // participant_count is applied only when present; without it handlers are still
                // notified with the channel's current count.
                if (payload.has("participant_count")) {
                    openChannel.setParticipantCount(payload.get("participant_count").getAsInt());
                }

                final MentionedUser user = new MentionedUser(event.getPayload());
                final OpenChannel finalOpenChannel1 = openChannel;
                // Each handler receives onUserEntered or onUserExited, chosen by event type,
                // followed by onChannelParticipantCountChanged with a one-element list.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            if (event.getType() == ActionbarListBindingBase.CHANNEL_ENTER) {
                                container.onUserEntered(finalOpenChannel1, user);
                                container.onChannelParticipantCountChanged(Collections.<OpenChannel>singletonList(finalOpenChannel1));
                            } else {
                                container.onUserExited(finalOpenChannel1, user);
                                container.onChannelParticipantCountChanged(Collections.<OpenChannel>singletonList(finalOpenChannel1));
                            }
                        }
                    }
                };
                break;
            }
            case USER_CHANNEL_MUTE:
            case USER_CHANNEL_UNMUTE: {
                // A payload-less mute or unmute returns null before any state changes. Muting
                // builds a MutedUser with the MUTED state, while unmuting uses a plain
                // MentionedUser.
                if (event.getPayload() == null) return null;

                final MentionedUser user;
                if (event.getType() == ActionbarListBindingBase.USER_CHANNEL_MUTE) {
                    user = new MutedUser(event.getPayload(), MuteBanState.MUTED);
                } else {
                    user = new MentionedUser(event.getPayload());
                }
                // Only group channels record mute state and are re-cached; open channels only get
                // the callback.
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;
                    groupChannel.updateMute(user, event.getType() == ActionbarListBindingBase.USER_CHANNEL_MUTE);
                    ChannelCache.getInstance().upsert(channel);
                }

                final Serializer finalChannel1 = channel;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            if (event.getType() == ActionbarListBindingBase.USER_CHANNEL_MUTE) {
                                container.onUserMuted(finalChannel1, user);
                            } else {
                                container.onUserUnmuted(finalChannel1, user);
                            }
                        }
                    }
                };
                break;
            }

            case USER_CHANNEL_BAN:
            case USER_CHANNEL_UNBAN: {
                if (event.getPayload() == null) {
                    return null;
                }

                final MentionedUser user;
                // Banning builds a MutedUser with the BANNED state, while unbanning uses a plain
                // MentionedUser. Only the ban branch below changes any state; an unban is
                // announced without touching the channel.
                if (event.getType() == ActionbarListBindingBase.USER_CHANNEL_BAN) {
                    user = new MutedUser(event.getPayload(), MuteBanState.BANNED);
                } else {
                    user = new MentionedUser(event.getPayload());
                }
                if (event.getType() == ActionbarListBindingBase.USER_CHANNEL_BAN) {
                    if (channel instanceof GroupChannel) {
                        GroupChannel groupChannel = (GroupChannel) channel;

                        boolean deleted = false;
                        // The banned user is removed from the group's members and the list
                        // re-sorted, unless a pending update means the payload refresh handles
                        // membership.
                        if (groupChannel.isPendingUpdate()) {
                            groupChannel.updateFromJson(event.getPayload(), event.getTimestamp());
                        } else {
                            groupChannel.removeMember(user);
                            groupChannel.sortMembers();
                        }

                        // When the current user was banned, their state, counters, invitedAt and
                        // last-read are cleared. A channel that is not retained is deleted from
                        // the cache and message sync instead of being upserted.
                        if (SendBird.getCurrentUser() != null &&
                                SendBird.getCurrentUser().getUserId().equals(user.getUserId())) {
                            groupChannel.setMyMemberState(Member.MemberState.NONE);
                            groupChannel.setUnreadCount(0);
                            groupChannel.setUnreadMentionCount(0);
                            groupChannel.setInvitedAt(0);
                            groupChannel.setLastRead(0);

                            if (!groupChannel.isRetained()) {
                                ChannelCache.getInstance().delete(groupChannel.getChannelUrl());
                                MessageSyncManager.INSTANCE.deleteChannel(event.getChannelUrl());
                                deleted = true;
                            }
                        }

                        if (!deleted) {
                            ChannelCache.getInstance().upsert(channel);
                        }
                    } else if (currentUser != null && currentUser.getUserId().equals(user.getUserId())) {
                        OpenChannel.removeFromCache(event.getChannelUrl());
                    }
                }

                final Serializer finalChannel2 = channel;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            if (event.getType() == ActionbarListBindingBase.USER_CHANNEL_BAN) {
                                container.onUserBanned(finalChannel2, user);
                            } else {
                                container.onUserUnbanned(finalChannel2, user);
                            }
                        }
                    }
                };
                break;
            }

            case CHANNEL_FREEZE:
            case CHANNEL_UNFREEZE: {
                JsonObject payload = event.getPayload().getAsJsonObject();
                // The frozen flag and cache write depend on the freeze field, but the callback
                // below follows the event type even when that field is missing.
                if (payload.has("freeze")) {
                    channel.setFrozen(payload.get("freeze").getAsBoolean());
                    ChannelCache.getInstance().upsert(channel);
                }

                final Serializer finalChannel3 = channel;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            if (event.getType() == ActionbarListBindingBase.CHANNEL_FREEZE) {
                                container.onChannelFrozen(finalChannel3);
                            } else {
                                container.onChannelUnfrozen(finalChannel3);
                            }
                        }
                    }
                };

                break;
            }

            case CHANNEL_PROP_CHANGED: {
                if (channel instanceof GroupChannel) {
                    GroupChannel groupChannel = (GroupChannel) channel;
                    if (!groupChannel.isAllRead()) {
                        groupChannel.setUnreadMentionCount(0);
                        ChannelCache.getInstance().upsert(channel);
                    }
                }

                final Serializer finalChannel4 = channel;
                // Handlers always receive onChannelChanged for a property change, whatever the
                // channel kind.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SendBird.EventHandler container : getHandlers()) {
                            container.onChannelChanged(finalChannel4);
                        }
                    }
                };

                break;
            }
            case CHANNEL_META_DATA_CHANGED:
            case CHANNEL_META_COUNTERS_CHANGED:
                // Both metadata and meta-counter events share one method, which decides between
                // them by event type.
                runnable = handleChannelMetaData(channel, event);
                break;
            case CHANNEL_HIDDEN: {
                if (channel instanceof GroupChannel) {
                    final GroupChannel groupChannel = (GroupChannel) channel;

                    JsonObject payload = event.getPayload().getAsJsonObject();
                    // Only when hide_previous_messages is true are both unread counters zeroed and
                    // earlier messages hidden.
                    if (payload.has("hide_previous_messages") &&
                            payload.get("hide_previous_messages").getAsBoolean()) {
                        groupChannel.setUnreadCount(0);
                        groupChannel.setUnreadMentionCount(0);

                        try {
                            // get() blocks this executor thread until hiding finishes. Any failure
                            // is swallowed so the hidden state below is still applied.
                            groupChannel.hideMessagesBefore(event.getHideTimestamp()).get();
                        } catch (Exception ignored) {
                        }
                    }
                    // A missing allow_auto_unhide defaults to HIDDEN_ALLOW_AUTO_UNHIDE; only an
                    // explicit false selects HIDDEN_PREVENT_AUTO_UNHIDE.
                    if (payload.has("allow_auto_unhide")) {
                        if (payload.get("allow_auto_unhide").getAsBoolean()) {
                            groupChannel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE);
                        } else {
                            groupChannel.setHiddenState(GroupChannel.HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE);
                        }
                    } else {
                        groupChannel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE);
                    }

                    ChannelCache.getInstance().upsert(groupChannel);
                    // Open channels leave runnable null for this event, so only group channels
                    // produce onChannelHidden.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onChannelHidden(groupChannel);
                            }
                        }
                    };
                }
                break;
            }
            case CHANNEL_UNHIDDEN: {
                if (channel instanceof GroupChannel) {
                    final GroupChannel groupChannel = (GroupChannel) channel;

                    // Unhiding is cached and announced through the general onChannelChanged
                    // callback rather than a dedicated unhidden callback.
                    groupChannel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);
                    ChannelCache.getInstance().upsert(groupChannel);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onChannelChanged(groupChannel);
                            }
                        }
                    };
                }
                break;
            }

            case CHANNEL_OPERATOR_CHANGED:
                runnable = handleChannelOperatorsChange(event, channel);
                break;
            default:
                break;
        }

        return runnable;
    }

    /**
     * Handles SYEV when no channel could be parsed. Only CHANNEL_DELETED does anything, and every
     * other subtype yields null.
     */
    private Runnable handleChannelDeleted(Command command) {
        if (command == null) return null;

        final ViewModelModule event = new ViewModelModule(command.getPayload());

        Runnable runnable = null;
        if (event.getType() == ActionbarListBindingBase.CHANNEL_DELETED) {
            // Open channels are also dropped from their own cache. Every deleted URL is removed
            // from ChannelCache, and only group channels are removed from message sync.
            if (event.isOpenChannel()) {
                OpenChannel.removeFromCache(event.getChannelUrl());
            }

            ChannelCache.getInstance().delete(event.getChannelUrl());
            if (event.isGroupChannel()) {
                MessageSyncManager.INSTANCE.deleteChannel(event.getChannelUrl());
            }

            runnable = new Runnable() {
                @Override
                public void run() {
                    for (SendBird.EventHandler container : getHandlers()) {
                        // Handlers get the URL and a channel type taken from the event: OPEN when
                        // isOpenChannel is true, and GROUP in every other case.
                        container.onChannelDeleted(event.getChannelUrl(),
                                event.isOpenChannel() ? Serializer.ChannelType.OPEN : Serializer.ChannelType.GROUP);
                    }
                }
            };
        }
        return runnable;
    }

    /**
     * Turns CHANNEL_META_DATA_CHANGED or CHANNEL_META_COUNTERS_CHANGED payloads into created,
     * updated and deleted collections. Non-primitive values are skipped. Any exception is printed
     * and swallowed, so the result is null if it happens before the Runnable is built.
     */
    private Runnable handleChannelMetaData(final Serializer channel, ViewModelModule event) {
        boolean changed = false;
        Runnable runnable = null;

        try {
            final JsonObject payload = event.getPayload().getAsJsonObject();

            if (event.getType() == ActionbarListBindingBase.CHANNEL_META_DATA_CHANGED) {
                Map<String, String> created = new HashMap<>();
                Map<String, String> updated;
                List<String> deleted = new ArrayList<>();

                // Metadata entries are applied to the channel right away with the event timestamp.
                // changed becomes true once the key is present, even if every value was
                // non-primitive and the map ends up empty.
                if (payload.has("created")) {
                    for (Map.Entry<String, JsonElement> entry : payload.getAsJsonObject("created").entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            created.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    channel.putMetaData(created, event.getTimestamp());
                    changed = true;
                }

                // created 와 updated 의 내부는 같다.
                updated = new HashMap<>();
                if (payload.has("updated")) {
                    for (Map.Entry<String, JsonElement> entry : payload.getAsJsonObject("updated").entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            updated.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                    channel.putMetaData(updated, event.getTimestamp());
                    changed = true;
                }
                // Deleted keys are taken from a JSON array, keeping only primitive elements, and
                // removed from the channel with the event timestamp.
                if (payload.has("deleted")) {
                    JsonArray array = payload.getAsJsonArray("deleted");
                    for (int i = 0; i < array.size(); i++) {
                        if (array.get(i).isJsonPrimitive()) {
                            deleted.add(array.get(i).getAsString());
                        }
                    }
                    channel.deleteMetaData(deleted, event.getTimestamp());
                    changed = true;
                }

                // Each callback group fires whenever its key exists in the payload, so a handler
                // can receive an empty map or list.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (payload.has("created")) {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onMetaDataCreated(channel, created);
                            }
                        }
                        if (payload.has("updated")) {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onMetaDataUpdated(channel, updated);
                            }
                        }
                        if (payload.has("deleted")) {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onMetaDataDeleted(channel, deleted);
                            }
                        }
                    }
                };
            } else {
                // Counter values are read with getAsInt, and here changed is set only per accepted
                // primitive entry. For example, created {"a": 3, "b": {}} yields {a=3} with
                // changed true, while created {"b": {}} alone leaves changed false.
                Map<String, Integer> created = new HashMap<>();
                Map<String, Integer> updated = new HashMap<>();
                List<String> deleted = new ArrayList<>();

                if (payload.has("created")) {
                    for (Map.Entry<String, JsonElement> entry : payload.getAsJsonObject("created").entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            created.put(entry.getKey(), entry.getValue().getAsInt());
                            changed = true;
                        }
                    }
                }
                if (payload.has("updated")) {
                    for (Map.Entry<String, JsonElement> entry : payload.getAsJsonObject("updated").entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            updated.put(entry.getKey(), entry.getValue().getAsInt());
                            changed = true;
                        }
                    }
                }
                if (payload.has("deleted")) {
                    JsonArray array = payload.getAsJsonArray("deleted");
                    for (int i = 0; i < array.size(); i++) {
                        if (array.get(i).isJsonPrimitive()) {
                            deleted.add(array.get(i).getAsString());
                            changed = true;
                        }
                    }
                }

                // As with metadata, each counter callback depends on the payload key being
                // present, not on the collection being non-empty.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (payload.has("created")) {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onMetaCountersCreated(channel, created);
                            }
                        }
                        if (payload.has("updated")) {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onMetaCountersUpdated(channel, updated);
                            }
                        }
                        if (payload.has("deleted")) {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onMetaCountersDeleted(channel, deleted);
                            }
                        }
                    }
                };
            }

            Logger.d("++ channel data changed=%s", changed);
            // The channel cache is written once, after all three sections have been processed, and
            // only if one of them set changed.
            if (changed) {
                ChannelCache.getInstance().upsert(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return runnable;
    }

    /**
     * Handles DELM. msg_id is read as a long, and the message is removed from the local store
     * without checking whether the channel is cacheable, before handlers receive onMessageDeleted.
     */
    private Runnable handleMessageDeleted(Command command, final Serializer channel) {
        if (channel == null) return null;

        final long messageId = command.getPayload().getAsJsonObject().get("msg_id").getAsLong();
        FrameBindingBase.getInstance().deleteMessage(messageId);
        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onMessageDeleted(channel, messageId);
                }
            }
        };
    }

    /**
     * Handles DLVR delivery receipts for a group channel. The updated object maps user ids to
     * receipt timestamps, and a null channel returns null before the cast.
     */
    private Runnable handleReceipt(Command command, final Serializer channel,
                                   boolean hasChannelCached) {
        if (channel == null) return null;

        Runnable runnable = null;

        final JsonObject payload = command.getPayload().getAsJsonObject();
        final GroupChannel groupChannel = (GroupChannel) channel;

        Logger.d("++ hasChannelCached : " + hasChannelCached);
        Logger.d("++ channel : " + groupChannel);

        if (payload.has("updated")) {
            JsonObject updatedObject = payload.get("updated").getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> readReceipts = updatedObject.entrySet();

            // Receipt timestamps are written to the channel only when it was already cached before
            // this command, but any non-empty receipt set is upserted below either way.
            if (hasChannelCached) {
                for (Map.Entry<String, JsonElement> receipt : readReceipts) {
                    groupChannel.setReceipt(receipt.getKey(), receipt.getValue().getAsLong());
                }
            }

            if (!readReceipts.isEmpty()) {
                ChannelCache.getInstance().upsert(groupChannel);
            }

            MentionedUser currentUser = SendBird.getCurrentUser();
            if (currentUser != null) {
                boolean isMyReceipt = updatedObject.has(currentUser.getUserId());
                // The callback is skipped only when the current user's own receipt is the sole
                // entry. For example, {me: 10} gives no callback, {me: 10, u2: 12} gives one, and
                // {u2: 12} gives one. With no current user, no Runnable is built.
                if (!isMyReceipt || readReceipts.size() > 1) {
                    Logger.d("++ isMyReceipt : " + isMyReceipt + ", receipt size : " + readReceipts.size());
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            for (SendBird.EventHandler container : getHandlers()) {
                                container.onDeliveryReceiptUpdated(groupChannel);
                            }
                        }
                    };
                }
            }
        }

        return runnable;
    }

    /**
     * Routes a pushed command to its handler by type and returns that handler's Runnable. When
     * event processing is disabled, every pushed command is logged and dropped here.
     */
    private Runnable processMessage(Command command, Serializer channel,
                                    boolean hasChannelCached) {
        Logger.d("processMessage() => " +
                command.getRequestId() + ":" + command.getCommandType() + ":" + command.getSubtype());

        if (!SendBird.isEventProcessingEnabled()) {
            Logger.d("[ignored] messageReceived() => " +
                    command.getRequestId() + ":" + command.getCommandType() + ":" + command.getSubtype());
            return null;
        }

        Runnable runnable = null;
        CommandType type = command.getCommandType();

        switch (type) {
            case MESG:
            case FILE:
            case ADMM:
            case BRDM:
                runnable = handleMessage(command, channel, hasChannelCached);
                break;
            case MEDI:
            case FEDI:
            case AEDI:
                runnable = handleMessageUpdate(command, channel, hasChannelCached);
                break;
            case MRCT:
                runnable = handleReaction(command, channel);
                break;
            case READ:
                runnable = handleRead(command, channel, hasChannelCached);
                break;
            case DLVR:
                runnable = handleReceipt(command, channel, hasChannelCached);
                break;
            // A system event whose channel could not be parsed can only be a deletion, so it goes
            // to handleChannelDeleted; every other SYEV needs the channel.
            case SYEV:
                runnable = channel == null ? handleChannelDeleted(command) :
                        handleChannelEvent(command, channel);
                break;
            case USEV:
                runnable = handleUserEvent(command);
                break;
            case DELM:
                runnable = handleMessageDeleted(command, channel);
                break;
            // These types are accepted but produce no Runnable and no state change here.
            case TPST:
            case TPEN:
            case LEAV:
            case JOIN:
            case MTIO:
                break;
            case MTHD:
                runnable = handleThreadInfoUpdate(command, channel);
                break;
            case EXPR:
                // Session expiry only triggers connection-level handling and returns no Runnable.
                handleSessionExpire(command);
                break;
            case MCNT:
                runnable = handleChannelCounts(command);
                break;
            case PEDI:
                runnable = handlePollUpdate(command);
                break;
            case VOTE:
                runnable = handleVote(command);
                break;
            default:
                Logger.d("Discard a command: " + command.getCommandType());
                break;
        }

        return runnable;
    }

    /**
     * Reads the EXPR reason, using 400309 when the payload has none. Reason 400310 goes to
     * ConnectionManager.handleSessionExpired; any other reason that isExpireCode accepts is
     * reported through handleError with the current time; all remaining reasons are only logged.
     */
    private void handleSessionExpire(Command command) {
        JsonObject payload = command.getPayload().getAsJsonObject();
        Logger.d(
                "EXPR, has expires_in : %s, reason : %s",
                payload.get("expires_in"),
                payload.get("reason")
        );

        try {
            int reason = 400309;
            if (payload.has("reason")) {
                reason = payload.get("reason").getAsInt();
            }

            if (reason == 400310) {
                ConnectionManager.handleSessionExpired();
            } else if (SendBirdException.isExpireCode(reason)) {
                SendBirdException error = new SendBirdException("The connection will expire soon.", reason);
                ConnectionManager.handleError(error, System.currentTimeMillis());
            }
        } catch (SendBirdException e) {
            Logger.e(e);
        }
    }

    /**
     * Handles pushed MESG, FILE, ADMM and BRDM. It returns null for an unparseable message or a
     * missing channel, and attaches a known poll under the same caching conditions used elsewhere.
     */
    private Runnable handleMessage(final Command command, final Serializer channel,
                                   boolean hasChannelCached) {
        final BaseMessage msg = BaseMessage.fromCommand(command);

        if (msg == null || channel == null) {
            Logger.d("-- return msg is null");
            return null;
        } else if (SendBird.isCachingEnabled() && channel.isCacheable()) {
            if (msg instanceof BaseMessage2) {
                Poll poll = PollManager.INSTANCE.getPollForMessage(msg);
                if (poll != null) {
                    ((BaseMessage2) msg).applyPoll(poll);
                }
            }
        }

        Logger.d("__ cacheExisted = %s", hasChannelCached);

        Runnable runnable;

        // The message's own channel-type flag picks the branch, so the GroupChannel cast relies on
        // that flag matching the parsed channel.
        if (msg.isGroupChannel()) {
            final MentionedUser currentUser = SendBird.getCurrentUser();
            // When isSenderMentioned holds for the current user, the current user is refreshed
            // from the message's sender.
            if (BaseMessage.isSenderMentioned(msg, currentUser)) {
                currentUser.updateFrom(msg.sender);
            }

            GroupChannel groupChannel = (GroupChannel) channel;
            // withoutCache is true when the channel was not in the cache before this command,
            // which selects the simpler counting path in processIncomingMessage.
            runnable = processIncomingMessage(groupChannel, msg, !hasChannelCached);

            // The message is left out of the pending queue only when the channel is pending,
            // unchanged, and sync is enabled. For example, pending true, isChanged false and sync
            // on skips the queue; any other combination enqueues it.
            boolean isPendingUnchanged = groupChannel.isPendingUpdate() && !groupChannel.isChanged();
            boolean addedToSyncManager = isPendingUnchanged && SyncConfig.getInstance().isSyncEnabled();

            if (!addedToSyncManager) {
                Command.pendingQueue.enqueue(msg);
            }
        } else {
            // For open channels nothing is cached. onMessageReceived depends on
            // OpenChannel.shouldNotify for the URL, while onMentionReceived depends only on
            // isMentioningSender.
            runnable = new Runnable() {
                @Override
                public void run() {
                    for (SendBird.EventHandler container : getHandlers()) {
                        if (OpenChannel.shouldNotify(channel.getChannelUrl())) {
                            container.onMessageReceived(channel, msg);
                        }

                        if (msg.isMentioningSender()) {
                            container.onMentionReceived(channel, msg);
                        }
                    }
                }
            };
        }
        return runnable;
    }

    /**
     * Applies a new group message to the channel. It decides whether the channel changed, adjusts
     * unread and mention counters, refreshes the sender's member entry, stores the message and
     * caches the channel, then returns the Runnable that announces the message.
     */
    private Runnable processIncomingMessage(final GroupChannel channel, final BaseMessage msg,
                                            final boolean withoutCache) {
        Logger.d(">> processIncomingMessage() msg=[%s], withoutCache=%s",
                msg, withoutCache);
        final AtomicBoolean changed = new AtomicBoolean();

        // Path for a channel that was not cached before this command: changed means not silent, or
        // isSenderMentioned for the current user. Counters and last message move only when the
        // channel tracks unread counts.
        if (withoutCache) {
            changed.set(
                    !msg.isSilent() ||
                            BaseMessage.isSenderMentioned(msg,
                                    SendBird.getCurrentUser())
            );

            if (channel.isUnreadTracked() && changed.get()) {
                channel.updateLastMessage(msg);

                MentionedUser user = SendBird.getCurrentUser();
                // The unread count rises only when isSenderMentioned is false for the current
                // user, while the mention count rises whenever isMentioningSender is true.
                if (!BaseMessage.isSenderMentioned(msg, user)) {
                    channel.setUnreadCount(channel.getUnreadCount() + 1);
                }

                if (msg.isMentioningSender()) {
                    channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                }
            }
        } else {
            // Any message arriving on a cached channel unhides it, even one that turns out not to
            // change the channel.
            channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);

            // On a cached channel, the message must also be newer than the last one, unless there
            // is no last message or pendingReadUpdate is set. For example, last created 100 and
            // message created 90 with no pending flag leaves changed false and the counters
            // untouched.
            changed.set(
                    (
                            !msg.isSilent() ||
                                    BaseMessage.isSenderMentioned(msg,
                                            SendBird.getCurrentUser())
                    ) &&
                            (
                                    channel.pendingReadUpdate ||
                                            channel.getLastMessage() == null ||
                                            channel.getLastMessage().getCreatedAt() < msg.getCreatedAt()
                            )
            );

            Logger.d("__ msg.isSilent=%s, belongsTo=%s, msg.createdAt=%s, channel.getLastMessage=%s",
                    msg.isSilent(),
                    BaseMessage.isSenderMentioned(msg,
                            SendBird.getCurrentUser()),
                    msg.getCreatedAt(),
                    channel.getLastMessage());
            if (changed.get()) {
                channel.updateLastMessage(msg);

                MentionedUser user = SendBird.getCurrentUser();
                if (!BaseMessage.isSenderMentioned(msg, user)) {
                    channel.setUnreadCount(channel.getUnreadCount() + 1);
                }

                if (msg.isMentioningSender()) {
                    channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                }

                // Setting pendingReadUpdate makes every following message on this channel count as
                // a change, even one older than the current last message.
                channel.pendingReadUpdate = true;
            }
        }

        if (msg.isForceUpdateLastMessage()) {
            // The argument to compareAndSet is evaluated first, so updateLastMessage always runs
            // for a forced update. Its result can only raise changed from false to true and never
            // clears a true value.
            changed.compareAndSet(false, channel.updateLastMessage(msg));
        }

        Sender sender = msg.sender;
        // The sender's member entry, when present, picks up the fields carried by this message's
        // sender.
        if (sender != null && channel.members.containsKey(sender.getUserId())) {
            Member member = channel.members.get(sender.getUserId());
            if (member != null) {
                member.updateFromSender(sender);
            }
        }

        // The message is stored whether or not the channel changed, but the channel cache is
        // written only on a change, and the local store only for cacheable channels.
        MessageStore.store(msg);
        if (changed.get()) {
            ChannelCache.getInstance().upsert(channel);
        }

        if (channel.isCacheable()) {
            FrameBindingBase.getInstance().upsertMessage(msg);
        }

        // For each handler: onMessageReceived always, then onChannelChanged if changed, then
        // onMentionReceived if isMentioningSender.
        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onMessageReceived(channel, msg);

                    Logger.d("__ callChannelChanged = %s", changed.get());
                    if (changed.get()) {
                        container.onChannelChanged(channel);
                    }

                    if (msg.isMentioningSender()) {
                        container.onMentionReceived(channel, msg);
                    }
                }
            }
        };
    }

    /**
     * Handles MCNT count updates for channels that are already cached. Unknown URLs and malformed
     * entries are skipped, and a non-object payload returns null.
     */
    private Runnable handleChannelCounts(Command command) {
        if (!command.getPayload().isJsonObject()) return null;

        final List<GroupChannel> groupChannels = new ArrayList<>();
        final List<OpenChannel> openChannels = new ArrayList<>();

        JsonObject payload = command.getPayload().getAsJsonObject();
        if (payload.has("group_channels") && payload.get("group_channels").isJsonArray()) {
            for (JsonElement element : payload.get("group_channels").getAsJsonArray()) {
                if (!element.isJsonObject()) continue;

                JsonObject object = element.getAsJsonObject();
                if (object.has("channel_url") && object.get("channel_url").isJsonPrimitive()) {
                    String channelUrl = object.get("channel_url").getAsString();
                    // The cached entry is cast to GroupChannel. A group channel is reported only
                    // when updateFromJson returns true and the channel then reports isChanged.
                    GroupChannel groupChannel = (GroupChannel) ChannelCache.getInstance().get(channelUrl);
                    if (groupChannel == null) continue;

                    if (groupChannel.updateFromJson(object, object.get("ts").getAsLong())) {
                        if (groupChannel.isChanged()) {
                            groupChannels.add(groupChannel);
                        }
                    }
                }
            }
        }

        if (payload.has("open_channels") && payload.get("open_channels").isJsonArray()) {
            for (JsonElement element : payload.get("open_channels").getAsJsonArray()) {
                if (!element.isJsonObject()) continue;

                JsonObject object = element.getAsJsonObject();
                if (object.has("channel_url") && object.get("channel_url").isJsonPrimitive()) {
                    String channelUrl = object.get("channel_url").getAsString();
                    OpenChannel openChannel = (OpenChannel) ChannelCache.getInstance().get(channelUrl);
                    if (openChannel == null) continue;

                    // An open channel needs both participant_count and ts as primitives to be
                    // updated. ts is only checked for presence, not compared.
                    if (object.has("participant_count") && object.get("participant_count").isJsonPrimitive()) {
                        if (object.has("ts") && object.get("ts").isJsonPrimitive()) {
                            openChannel.setParticipantCount(object.get("participant_count").getAsInt());
                            openChannels.add(openChannel);
                        }
                    }
                }
            }
        }

        // A Runnable is returned even when both lists are empty; each callback fires only when its
        // list has entries.
        return new Runnable() {
            @Override
            public void run() {
                if (!groupChannels.isEmpty()) {
                    for (SendBird.EventHandler container : getHandlers()) {
                        container.onChannelMemberCountChanged(groupChannels);
                    }
                }

                if (!openChannels.isEmpty()) {
                    for (SendBird.EventHandler container : getHandlers()) {
                        container.onChannelParticipantCountChanged(openChannels);
                    }
                }
            }
        };
    }

    /**
     * Handles MRCT. The reaction is written to the local store for cacheable channels, then
     * handlers receive onReactionUpdated. A null channel returns null.
     */
    private Runnable handleReaction(Command command, final Serializer channel) {
        if (channel == null) {
            return null;
        }

        final ReactionEvent event = new ReactionEvent(command.getPayload());

        if (channel.isCacheable()) {
            FrameBindingBase.getInstance().updateReaction(event);
        }

        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onReactionUpdated(channel, event);
                }
            }
        };

    }

    /**
     * Handles READ for a group channel. It records the reader's last-read time, clears the current
     * user's counters on their own read, and tells handlers about other users' reads and about
     * channel changes.
     */
    private Runnable handleRead(Command command, final Serializer channel,
                                boolean hasChannelCached) {
        if (channel == null) {
            return null;
        }

        Runnable runnable;
        boolean changed;
        boolean isMyRead;

        final ReadReceiptEvent event = new ReadReceiptEvent(command.getPayload());
        final GroupChannel groupChannel = (GroupChannel) channel;

        if (hasChannelCached) {
            // Per-user last-read times are written only when the channel was cached before this
            // command; the uncached branch leaves the channel untouched.
            groupChannel.setLastRead(event.getUser().getUserId(), event.getTimestamp());

            isMyRead = SendBird.getCurrentUser() != null &&
                    event.getUser().getUserId().equals(SendBird.getCurrentUser().getUserId());

            // The current user's own read clears both the unread count and the mention count, but
            // only when at least one of them was above zero.
            if (isMyRead &&
                    (groupChannel.getUnreadCount() > 0 || groupChannel.getUnreadMentionCount() > 0)) {
                groupChannel.setUnreadCount(0);
                groupChannel.setUnreadMentionCount(0);
                changed = !(groupChannel.getUnreadCount() != 0 && groupChannel.getUnreadMentionCount() != 0);
            } else {
                changed = false;
            }
        } else {
            isMyRead = SendBird.getCurrentUser() != null &&
                    event.getUser().getUserId().equals(SendBird.getCurrentUser().getUserId());

            changed = isMyRead && !(groupChannel.getUnreadCount() != 0 && groupChannel.getUnreadMentionCount() != 0);
        }

        if (changed) {
            ChannelCache.getInstance().upsert(groupChannel);
        }

        // Final copies let the anonymous Runnable capture the values, because the originals are
        // assigned on more than one path.
        final boolean isMyRead2 = isMyRead;
        final boolean changed2 = changed;
        runnable = new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    // onReadReceiptUpdated is sent only for other users' reads, while
                    // onChannelChanged depends solely on changed.
                    if (!isMyRead2) {
                        container.onReadReceiptUpdated(groupChannel);
                    }
                    if (changed2) {
                        container.onChannelChanged(groupChannel);
                    }
                }
            }
        };

        return runnable;
    }

    /**
     * Handles VOTE. The poll manager resolves the vote to a poll, the local store is updated only
     * if a poll was found, and handlers always receive onPollVoted with the raw event.
     */
    private Runnable handleVote(Command command) {
        if(!command.getPayload().isJsonObject()) return null;

        final PollVoteEvent event =
                PollVoteEvent.fromJson(command.getPayload().getAsJsonObject());

        Poll poll = PollManager.INSTANCE.getPollForVote(event);
        if (poll != null) {
            FrameBindingBase.getInstance().updatePoll(poll);
        }

        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onPollVoted(event);
                }
            }
        };
    }

    private EventController() {}

    /**
     * Unkeyed handlers come first, then keyed handlers, in each map's own iteration order; every
     * callback loop in this class goes through here.
     */
    private Iterable<SendBird.EventHandler> getHandlers() {
        return CollectionUtils.concat(handlers.values(), keyedHandlers.values());
    }


    /**
     * The holder class is initialized on first call, which gives lazy, thread-safe creation of the
     * single instance through class initialization.
     */
    public static EventController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Clears only the unread tracker; registered handlers and listeners stay in place.
     */
    void reset() {
        unreadCountTracker.reset();
    }

    private static class InstanceHolder {

        private static final EventController INSTANCE = new EventController();
    }

    /**
     * Entry point for every incoming command. The returned Future completes with the Runnable;
     * complete then passes it to the callback and runs it when there was no error.
     */
    Future<Runnable> processResponse(final Command command, final ResultCallback<Runnable> callback) {
        Logger.d(">> EventController::processResponse[%s]", command.getCommandType());
        return taskExecutor.submit(new ResultTask<Runnable>() {

            @Override
            public Runnable call() throws Exception {
                // Unread totals are updated first, for every command type including errors, so
                // they stay current even when the rest of the task fails.
                handleUnreadCount(command);

                CommandType type = command.getCommandType();
                Runnable runnable = null;
                Serializer channel;

                // An EROR command becomes a SendBirdException carrying the payload's code and
                // message, which reaches complete and the callback as the error.
                if (type == CommandType.EROR) {
                    JsonObject payload = command.getPayload().getAsJsonObject();
                    int code = payload.get("code").getAsInt();
                    String message = payload.get("message").getAsString();

                    throw new SendBirdException(message, code);
                }

                String payloadCache = command.getPayloadString();
                JsonElement payloadJson = command.getPayload();
                // channel_url is taken only from an object payload with a primitive value. The
                // cache check runs before any handler, so hasChannelCached describes the cache as
                // it stood before this command.
                String cachedChannelUrl = "";
                if (payloadJson != null && payloadJson.isJsonObject()
                        && payloadJson.getAsJsonObject().has("channel_url")
                        && payloadJson.getAsJsonObject().get("channel_url").isJsonPrimitive()) {
                    cachedChannelUrl = payloadJson.getAsJsonObject().get("channel_url").getAsString();
                }
                boolean hasChannelCached = ChannelCache.getInstance().contains(cachedChannelUrl);
                Logger.d("++ process actual response[%s], cacheExisted=%s", type, hasChannelCached);

                // A channel is parsed only when there is a payload string and the command is
                // parsed. A parse failure returns null, so the callback receives neither a result
                // nor an error.
                if (!TextUtils.isEmpty(payloadCache) && !command.isNotParsed()) {
                    try {
                        channel = Serializer.parseChannel(command);
                        Logger.d("++ getChannelBlocking result = %s", channel);
                    } catch (Exception e) {
                        return null;
                    }
                } else {
                    channel = null;
                }

                // Acknowledgments of this client's own requests and server-pushed events take
                // separate paths, with different state rules.
                if (command.isRequested()) {
                    // check and generate
                    runnable = processRequestedMessage(command, channel);
                } else {
                    // check and process
                    runnable = processMessage(command, channel, hasChannelCached);
                }

                Logger.v("++ result[%s] runnable=%s", type, runnable);

                return runnable;
            }

            @Override
            public void complete(Runnable result, SendBirdException e) {
                // When an error is reported, the command is logged as discarded, but the callback
                // still receives the result and the error.
                if (e != null) {
                    Logger.d("Discard a command: " + command.getCommandType());
                }

                if (callback != null) {
                    callback.onResult(result, e);
                }

                // The Runnable runs only after the callback returns, and only when there was no
                // error and a Runnable was produced.
                if (e == null && result != null) {
                    Logger.v("++ delivery[%s] runnable=%s", command.getCommandType(), result);
                    result.run();
                }
            }
        });
    }

    /**
     * Handles PEDI. The poll comes from the nested poll object, is resolved through the poll
     * manager, and the local store is updated when a poll is found; handlers always receive
     * onPollUpdated.
     */
    final Runnable handlePollUpdate(Command command) {
        if (!command.getPayload().isJsonObject()) return null;

        final PollUpdateEvent event = PollUpdateEvent.fromJson(
                command.getPayload().getAsJsonObject().getAsJsonObject("poll")
        );

        Poll poll = PollManager.INSTANCE.getPollForEvent(event);
        if (poll != null) {
            FrameBindingBase.getInstance().updatePoll(poll);
        }

        return new Runnable() {
            @Override
            public void run() {
                for (SendBird.EventHandler container : getHandlers()) {
                    container.onPollUpdated(event);
                }
            }
        };
    }

    /**
     * Null or empty keys and null handlers are ignored without notice; an existing key is
     * overwritten.
     */
    void addHandler(String key, SendBird.EventHandler handler) {
        if (key == null || key.length() == 0 || handler == null) return;

        keyedHandlers.put(key, handler);
    }

    /**
     * Returns the handler that was removed, or null for an unknown, null or empty key.
     */
    SendBird.EventHandler removeHandler(String key) {
        if (key == null || key.length() == 0) return null;

        return keyedHandlers.remove(key);
    }

    /**
     * Unlike the event-driven paths, this notifies every handler directly and synchronously on the
     * caller's thread.
     */
    void notifyChannelChanged(Serializer channel) {
        for (SendBird.EventHandler container : getHandlers()) {
            container.onChannelChanged(channel);
        }
    }

    /**
     * Sends onTypingStatusUpdated to every handler synchronously on the caller's thread, without
     * touching the channel cache.
     */
    void notifyTyping(GroupChannel channel) {
        for (SendBird.EventHandler container : getHandlers()) {
            container.onTypingStatusUpdated(channel);
        }
    }

}
