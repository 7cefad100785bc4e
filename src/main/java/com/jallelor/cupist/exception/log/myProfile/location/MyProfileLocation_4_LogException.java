/*
 * Takes no arguments and reports code "4" with the fixed message "response is zero".
 */
package com.jallelor.cupist.exception.log.myProfile.location;

public class MyProfileLocation_4_LogException extends MyProfileLocationLogException {

    public MyProfileLocation_4_LogException() {
        super("4", "response is zero");
    }
}
