/*
 * Marks SendBird errors with "CONNECT", which is passed as the code with one argument and as the
 * step with two.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdConnectLogException extends SendBirdLogException {

    public SendBirdConnectLogException(String message) {
        super("CONNECT", message);
    }

    public SendBirdConnectLogException(String code, String message) {
        super("CONNECT", code, message);
    }
}
