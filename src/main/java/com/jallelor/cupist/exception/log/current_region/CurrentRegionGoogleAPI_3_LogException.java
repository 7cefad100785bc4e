/*
 * Fixes "3" after "GOOGLE_API": the no-arg form reaches LogException("CURRENT_REGION",
 * "GOOGLE_API", "3"), and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionGoogleAPI_3_LogException extends CurrentRegionGoogleAPILogException {
    public CurrentRegionGoogleAPI_3_LogException() {
        super("3");
    }

    public CurrentRegionGoogleAPI_3_LogException(String message) {
        super("3", message);
    }
}
