/*
 * Takes no arguments and reports code "2" with the fixed message "zero_request".
 */
package com.jallelor.cupist.exception.log.myProfile.location;

public class MyProfileLocation_2_LogException extends MyProfileLocationLogException {

    public MyProfileLocation_2_LogException() {
        super("2", "zero_request");
    }
}
