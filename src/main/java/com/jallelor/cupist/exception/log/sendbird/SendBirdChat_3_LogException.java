/*
 * Fixes "3" after "CHAT": the no-arg form reaches LogException("SENDBIRD", "CHAT", "3"), and the
 * other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChat_3_LogException extends SendBirdChatLogException {
    public SendBirdChat_3_LogException() {
        super("3");
    }

    public SendBirdChat_3_LogException(String message) {
        super("3", message);
    }
}
