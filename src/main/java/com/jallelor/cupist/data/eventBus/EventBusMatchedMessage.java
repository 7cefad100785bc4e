/*
 * Event posted to subscribers with the matched user's profile and the chat server URL to use for
 * that match.
 */
package com.jallelor.cupist.data.eventBus;

import com.jallelor.cupist.profile.data.UserProfile;

/**
 * 서로 호감을 보낸 경우
 */
public class EventBusMatchedMessage {
    public UserProfile userProfile;
    public String chatServerUrl;

    public EventBusMatchedMessage(UserProfile userProfile, String chatServerUrl) {
        this.userProfile = userProfile;
        this.chatServerUrl = chatServerUrl;
    }
}
