/*
 * Marks current-region errors with "GOOGLE_API", which is passed as the code with one argument and
 * as the step with two.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionGoogleAPILogException extends CurrentRegionLogException {


    public CurrentRegionGoogleAPILogException(String message) {
        super("GOOGLE_API", message);
    }

    public CurrentRegionGoogleAPILogException(String code, String message) {
        super("GOOGLE_API", code, message);
    }
}
