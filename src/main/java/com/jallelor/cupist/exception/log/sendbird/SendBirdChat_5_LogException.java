/*
 * Fixes "5" after "CHAT": the no-arg form reaches LogException("SENDBIRD", "CHAT", "5"), and the
 * other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChat_5_LogException extends SendBirdChatLogException {
    public SendBirdChat_5_LogException() {
        super("5");
    }

    public SendBirdChat_5_LogException(String message) {
        super("5", message);
    }
}
