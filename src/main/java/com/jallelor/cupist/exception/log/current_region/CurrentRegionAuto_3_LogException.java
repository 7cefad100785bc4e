/*
 * Fixes "3" after "AUTO": the no-arg form reaches LogException("CURRENT_REGION", "AUTO", "3"), and
 * the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionAuto_3_LogException extends CurrentRegionAutoLogException {
    public CurrentRegionAuto_3_LogException() {
        super("3");
    }

    public CurrentRegionAuto_3_LogException(String message) {
        super("3", message);
    }
}
