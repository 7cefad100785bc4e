/*
 * Event carrying the id of a user account that was blocked.
 */
package com.jallelor.cupist.data.eventBus;

/**
 * 사용자 계정 차단했을 때
 */
public class EventBusBlockUserMessage {
    public String userId;

    public EventBusBlockUserMessage(String userId) {
        this.userId = userId;
    }
}
