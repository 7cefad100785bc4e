/*
 * Fixes "4" after "GOOGLE_API": the no-arg form reaches LogException("CURRENT_REGION",
 * "GOOGLE_API", "4"), and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionGoogleAPI_4_LogException extends CurrentRegionGoogleAPILogException {
    public CurrentRegionGoogleAPI_4_LogException() {
        super("4");
    }

    public CurrentRegionGoogleAPI_4_LogException(String message) {
        super("4", message);
    }
}
