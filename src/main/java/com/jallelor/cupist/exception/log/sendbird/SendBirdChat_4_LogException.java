/*
 * Fixes "4" after "CHAT": the no-arg form reaches LogException("SENDBIRD", "CHAT", "4"), and the
 * other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChat_4_LogException extends SendBirdChatLogException {
    public SendBirdChat_4_LogException() {
        super("4");
    }

    public SendBirdChat_4_LogException(String message) {
        super("4", message);
    }
}
