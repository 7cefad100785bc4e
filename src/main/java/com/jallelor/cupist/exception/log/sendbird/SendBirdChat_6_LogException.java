/*
 * Fixes "6" after "CHAT": the no-arg form reaches LogException("SENDBIRD", "CHAT", "6"), and the
 * other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChat_6_LogException extends SendBirdChatLogException {
    public SendBirdChat_6_LogException() {
        super("6");
    }

    public SendBirdChat_6_LogException(String message) {
        super("6", message);
    }
}
