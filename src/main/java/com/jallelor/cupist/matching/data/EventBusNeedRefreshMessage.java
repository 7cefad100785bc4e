/*
 * Carries one int through an event bus to make subscribers reload a list; an instance never
 * changes after construction.
 */
package com.jallelor.cupist.matching.data;

/**
 * Posted when a list must be read again (e.g. an accepted like turned into a match); the int names
 * which list (0: the matching list, as the station's accept posts it).
 */
public class EventBusNeedRefreshMessage {
    private final int type;

    public EventBusNeedRefreshMessage(int type) {
        this.type = type;
    }
}
