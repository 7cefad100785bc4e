/*
 * Fixes "3" after "IP_API": the no-arg form reaches LogException("CURRENT_REGION", "IP_API", "3"),
 * and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionIPAPI_3_LogException extends CurrentRegionIPAPILogException {
    public CurrentRegionIPAPI_3_LogException() {
        super("3");
    }

    public CurrentRegionIPAPI_3_LogException(String message) {
        super("3", message);
    }
}
