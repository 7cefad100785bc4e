/*
 * Fixes "1" after "CHAT_LIST": the no-arg form reaches LogException("SENDBIRD", "CHAT_LIST", "1"),
 * and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChatList_1_LogException extends SendBirdChatListLogException {
    public SendBirdChatList_1_LogException() {
        super("1");
    }

    public SendBirdChatList_1_LogException(String message) {
        super("1", message);
    }
}
