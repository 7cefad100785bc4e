/*
 * Is an abstract root that prefixes "MY_PROFILE"; through it, only the four-part LogException
 * constructor can be reached.
 */
package com.jallelor.cupist.exception.log.myProfile;

import com.jallelor.cupist.exception.log.LogException;

public abstract class MyProfileLogException extends LogException {


    public MyProfileLogException(String step, String code, String message) {
        super("MY_PROFILE", step, code, message);
    }
}
