/*
 * Is an abstract layer that adds the step "LOCATION", so each subclass yields
 * LogException("MY_PROFILE", "LOCATION", code, message).
 */
package com.jallelor.cupist.exception.log.myProfile.location;

import com.jallelor.cupist.exception.log.myProfile.MyProfileLogException;

public abstract class MyProfileLocationLogException extends MyProfileLogException {

    public MyProfileLocationLogException(String code, String message) {
        super("LOCATION", code, message);
    }

}
