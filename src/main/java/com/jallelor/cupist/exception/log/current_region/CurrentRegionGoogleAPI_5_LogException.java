/*
 * Fixes "5" after "GOOGLE_API": the no-arg form reaches LogException("CURRENT_REGION",
 * "GOOGLE_API", "5"), and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionGoogleAPI_5_LogException extends CurrentRegionGoogleAPILogException {
    public CurrentRegionGoogleAPI_5_LogException() {
        super("5");
    }

    public CurrentRegionGoogleAPI_5_LogException(String message) {
        super("5", message);
    }
}
