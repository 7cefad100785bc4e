/*
 * Fetches messaging channels page by page, keeping a server token and next page number between
 * calls so that each next() asks for the following page. next() marks the query as loading and
 * sends the list request. On reply it either drops the result after a cancel, or reports the error
 * code, or parses the channels, sorts them newest-first and hands them to the handler on the UI
 * thread. cancel() turns loading off, sets the cancel flag and tells the client to stop the list
 * request; calls made during an in-flight load are dropped, not queued.
 */
package com.sendbird.android;

import com.sendbird.android.model.MessagingChannel;
import com.sendbird.android.shadow.com.google.gson.JsonArray;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessagingChannelListQuery {

    public interface MessagingChannelListQueryResult {
        void onResult(List<MessagingChannel> list);
        void onError(int e);
    }

    /**
     * loading blocks overlapping requests, and cancel tells the pending reply callback to throw
     * its result away; the callback reads cancel directly rather than through a synchronized
     * getter.
     */
    private boolean loading = false;
    private boolean cancel = false;

    /**
     * The token starts empty and the page starts at 1; both are replaced from every successful
     * reply.
     */
    private String token = "";
    private int nextPage = 1;
    private int limit = 30;
    /**
     * Sent negated as the list call's fourth argument, so the default true sends false.
     */
    private boolean isNewMessageSinceJoinedOnly = true;

    private final SendBird.SendBirdClient client;

    public MessagingChannelListQuery(SendBird.SendBirdClient client) {
        this.client = client;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    protected synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    protected synchronized void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNewMessageSinceJoinedOnly(boolean newMessageSinceJoinedOnly) {
        isNewMessageSinceJoinedOnly = newMessageSinceJoinedOnly;
    }

    public boolean isNewMessageSinceJoinedOnly() {
        return isNewMessageSinceJoinedOnly;
    }

    /**
     * Acts only while a request is in flight; the reply callback then sees cancel set, only clears
     * loading, and never calls the handler.
     */
    public synchronized void cancel() {
        if (isLoading()) {
            setLoading(false);
            setCancel(true);

            client.messagingListCancel();
        }
    }

    /**
     * nextPage comes from the reply's "next" value, so a reply with next = 0 ends paging.
     */
    public boolean hasNext() {
        return nextPage > 0;
    }

    /**
     * When no page is left, the handler still gets a callback, with an empty list on the UI
     * thread.
     */
    public synchronized void next(final MessagingChannelListQueryResult handler) {
        if (!hasNext()) {
            client.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<MessagingChannel> list = new ArrayList<MessagingChannel>();
                    if (handler != null) {
                        handler.onResult(list);
                    }
                }
            });
            return;
        }

        // A second call during a load returns without ever calling its handler. This includes
        // calls made from inside the handler, because loading is cleared only after the handler
        // returns.
        if (isLoading()) {
            return;
        }

        // cancel is reset before the request goes out, so an earlier cancel does not discard this
        // reply.
        setCancel(false);
        setLoading(true);
        client.messagingList_v3(token, nextPage, limit, !isNewMessageSinceJoinedOnly, new APIClient.APIClientEventHandler() {
            @Override
            public void onResult(JsonElement json, final SendBirdException e) {
                if (cancel) {
                    setLoading(false);
                    return;
                }

                if (e != null) {
                    client.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onError(e.getCode());
                            }
                            setLoading(false);
                        }
                    });
                    return;
                }

                // token and nextPage are stored before the channel array is read, so the next call
                // continues from here.
                JsonObject jsonObj = json.getAsJsonObject();
                token = jsonObj.get("token").getAsString();
                nextPage = jsonObj.get("next").getAsInt();

                JsonArray arr = jsonObj.get("channels").getAsJsonArray();

                final ArrayList<MessagingChannel> channels = new ArrayList<MessagingChannel>();
                for (int i = 0; i < arr.size(); i++) {
                    MessagingChannel channel = MessagingChannel.build(arr.get(i));
                    channels.add(channel);
                }

                Collections.sort(channels, new Comparator<MessagingChannel>() {
                    @Override
                    public int compare(MessagingChannel lhs, MessagingChannel rhs) {
                        long t1 = lhs.getLastMessageTimestamp();
                        long t2 = rhs.getLastMessageTimestamp();

                        // Sorts by last message time, newest first. For example, lhs = 200 and rhs
                        // = 100 returns -1, so lhs comes first. Ties return 0 and, because
                        // Collections.sort is stable, keep the server's order.
                        return t1 == t2 ? 0 : (t1 < t2 ? 1 : -1);
                    }
                });

                client.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onResult(channels);
                        }
                        setLoading(false);
                    }
                });
            }
        });
    }
}
