/*
 * Marks current-region errors with "IP_API", which is passed as the code with one argument and as
 * the step with two.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionIPAPILogException extends CurrentRegionLogException {


    public CurrentRegionIPAPILogException(String message) {
        super("IP_API", message);
    }

    public CurrentRegionIPAPILogException(String code, String message) {
        super("IP_API", code, message);
    }
}
