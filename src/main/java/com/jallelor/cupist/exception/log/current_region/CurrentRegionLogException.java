/*
 * Roots the current-region family by prepending "CURRENT_REGION" to two or three arguments and
 * handing them to the LogException constructor of matching size, so one-argument subclass forms
 * end in the three-part call.
 */
package com.jallelor.cupist.exception.log.current_region;

import com.jallelor.cupist.exception.log.LogException;

public class CurrentRegionLogException extends LogException {



    public CurrentRegionLogException(String code, String message) {
        super("CURRENT_REGION", code, message);
    }

    public CurrentRegionLogException(String step, String code, String message) {
        super("CURRENT_REGION", step, code, message);
    }
}
