/*
 * Has only a no-arg form, which yields LogException("SENDBIRD", "CHAT", "1") with no message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChat_1_LogException extends SendBirdChatLogException {
    public SendBirdChat_1_LogException() {
        super("1");
    }
}
