/*
 * Fixes "2" after "CHAT": the no-arg form reaches LogException("SENDBIRD", "CHAT", "2"), and the
 * other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChat_2_LogException extends SendBirdChatLogException {
    public SendBirdChat_2_LogException() {
        super("2");
    }

    public SendBirdChat_2_LogException(String message) {
        super("2", message);
    }
}
