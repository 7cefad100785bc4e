/*
 * Takes no arguments and reports code "1" with the fixed message "zero_request".
 */
package com.jallelor.cupist.exception.log.myProfile.location;

public class MyProfileLocation_1_LogException extends MyProfileLocationLogException {

    public MyProfileLocation_1_LogException() {
        super ("1", "zero_request");
    }
}
