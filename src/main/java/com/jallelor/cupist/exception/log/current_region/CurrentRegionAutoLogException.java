/*
 * Marks current-region errors with "AUTO", which is passed as the code with one argument and as
 * the step with two.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionAutoLogException extends CurrentRegionLogException {

    public CurrentRegionAutoLogException(String message) {
        super("AUTO", message);
    }

    public CurrentRegionAutoLogException(String code, String message) {
        super("AUTO", code, message);
    }
}
