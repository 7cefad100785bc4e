/*
 * Fixes "2" after "AUTO": the no-arg form reaches LogException("CURRENT_REGION", "AUTO", "2"), and
 * the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionAuto_2_LogException extends CurrentRegionAutoLogException {
    public CurrentRegionAuto_2_LogException() {
        super("2");
    }

    public CurrentRegionAuto_2_LogException(String message) {
        super("2", message);
    }
}
