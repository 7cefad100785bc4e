/*
 * Marks current-region errors with "APP", which is passed as the code with one argument and as the
 * step with two.
 */
package com.jallelor.cupist.exception.log.current_region;

public class CurrentRegionAppLogException extends CurrentRegionLogException {


    public CurrentRegionAppLogException(String message) {
        super("APP", message);
    }

    public CurrentRegionAppLogException(String code, String message) {
        super("APP", code, message);
    }
}
