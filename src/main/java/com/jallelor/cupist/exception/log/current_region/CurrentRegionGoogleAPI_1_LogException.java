/*
 * Fixes "1" after "GOOGLE_API": the no-arg form reaches LogException("CURRENT_REGION",
 * "GOOGLE_API", "1"), and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionGoogleAPI_1_LogException extends CurrentRegionGoogleAPILogException {
    public CurrentRegionGoogleAPI_1_LogException() {
        super("1");
    }

    public CurrentRegionGoogleAPI_1_LogException(String message) {
        super("1", message);
    }
}
