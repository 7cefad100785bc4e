/*
 * Fixes "1" after "IP_API": the no-arg form reaches LogException("CURRENT_REGION", "IP_API", "1"),
 * and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionIPAPI_1_LogException extends CurrentRegionIPAPILogException {
    public CurrentRegionIPAPI_1_LogException() {
        super("1");
    }

    public CurrentRegionIPAPI_1_LogException(String message) {
        super("1", message);
    }
}
