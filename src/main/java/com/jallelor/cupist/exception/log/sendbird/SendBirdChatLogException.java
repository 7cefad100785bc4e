/*
 * Marks SendBird errors with "CHAT", which is passed as the code with one argument and as the step
 * with two.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChatLogException extends SendBirdLogException {

    public SendBirdChatLogException(String message) {
        super("CHAT", message);
    }

    public SendBirdChatLogException(String code, String message) {
        super("CHAT", code, message);
    }
}
