/*
 * Holds two lazily created, process-wide EventBus instances, one built fresh with the builder and
 * one that is the library default. It also wraps register and unregister so that repeated or
 * unmatched calls do nothing and runtime failures are logged instead of thrown. The getters are
 * synchronized so concurrent first calls share one instance.
 */
package com.jallelor.cupist.data.eventBus;

import org.greenrobot.eventbus.EventBus;

import app.logging.AppLogger;

public class EventBusUtils {
    private static EventBus fromCreateToDestoryEventBus;
    private static EventBus fromResumeToPauseEventBus;

    public static synchronized EventBus getFromCreateToDestoryEventBus() {
        if (fromCreateToDestoryEventBus != null) {
            return fromCreateToDestoryEventBus;
        }
        fromCreateToDestoryEventBus = EventBus.builder().build();
        return fromCreateToDestoryEventBus;
    }

    public static synchronized EventBus getFromResumeToPauseEventBus() {
        if (fromResumeToPauseEventBus != null) {
            return fromResumeToPauseEventBus;
        }
        fromResumeToPauseEventBus = EventBus.getDefault();
        return fromResumeToPauseEventBus;
    }

    public static void register(EventBus eventBus, Object object) {
        try {
            if (!eventBus.isRegistered(object)) {
                eventBus.register(object);
            }
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }
    }

    public static void unregister(EventBus eventBus, Object object) {
        try {
            if (eventBus.isRegistered(object)) {
                eventBus.unregister(object);
            }
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }
    }
}
