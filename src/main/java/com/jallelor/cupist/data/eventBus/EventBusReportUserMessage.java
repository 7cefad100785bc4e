/*
 * Event carrying the id of a user account that was reported.
 */
package com.jallelor.cupist.data.eventBus;

/**
 * 사용자 계정 신고했을 때
 */
public class EventBusReportUserMessage {
    public String userId;

    public EventBusReportUserMessage(String userId) {
        this.userId = userId;
    }
}
