/*
 * Takes no arguments and reports code "3" with the fixed message "zero_request".
 */
package com.jallelor.cupist.exception.log.myProfile.location;

public class MyProfileLocation_3_LogException extends MyProfileLocationLogException {

    public MyProfileLocation_3_LogException() {
        super("3", "zero_request");
    }
}
