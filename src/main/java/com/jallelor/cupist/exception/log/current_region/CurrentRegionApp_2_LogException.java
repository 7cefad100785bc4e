/*
 * Fixes "2" after "APP": the no-arg form reaches LogException("CURRENT_REGION", "APP", "2"), and
 * the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionApp_2_LogException extends CurrentRegionAppLogException {
    public CurrentRegionApp_2_LogException() {
        super("2");
    }

    public CurrentRegionApp_2_LogException(String message) {
        super("2", message);
    }
}
