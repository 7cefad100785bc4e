/*
 * Has only a no-arg form, which yields LogException("CURRENT_REGION", "GOOGLE_API", "2") with no
 * message.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionGoogleAPI_2_LogException extends CurrentRegionGoogleAPILogException {
    public CurrentRegionGoogleAPI_2_LogException() {
        super("2");
    }
}
