/*
 * Fixes "1" after "APP": the no-arg form reaches LogException("CURRENT_REGION", "APP", "1"), and
 * the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionApp_1_LogException extends CurrentRegionAppLogException {
    public CurrentRegionApp_1_LogException() {
        super("1");
    }

    public CurrentRegionApp_1_LogException(String message) {
        super("1", message);
    }
}
