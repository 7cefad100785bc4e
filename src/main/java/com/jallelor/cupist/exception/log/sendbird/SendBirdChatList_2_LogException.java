/*
 * Fixes "2" after "CHAT_LIST": the no-arg form reaches LogException("SENDBIRD", "CHAT_LIST", "2"),
 * and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChatList_2_LogException extends SendBirdChatListLogException {
    public SendBirdChatList_2_LogException() {
        super("2");
    }

    public SendBirdChatList_2_LogException(String message) {
        super("2", message);
    }
}
