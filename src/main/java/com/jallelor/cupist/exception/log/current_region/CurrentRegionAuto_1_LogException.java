/*
 * Fixes "1" after "AUTO": the no-arg form reaches LogException("CURRENT_REGION", "AUTO", "1"), and
 * the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionAuto_1_LogException extends CurrentRegionAutoLogException {
    public CurrentRegionAuto_1_LogException() {
        super("1");
    }

    public CurrentRegionAuto_1_LogException(String message) {
        super("1", message);
    }
}
