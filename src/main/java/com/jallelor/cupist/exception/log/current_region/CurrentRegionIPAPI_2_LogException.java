/*
 * Fixes "2" after "IP_API": the no-arg form reaches LogException("CURRENT_REGION", "IP_API", "2"),
 * and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionIPAPI_2_LogException extends CurrentRegionIPAPILogException {
    public CurrentRegionIPAPI_2_LogException() {
        super("2");
    }

    public CurrentRegionIPAPI_2_LogException(String message) {
        super("2", message);
    }
}
