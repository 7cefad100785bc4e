/*
 * Fixes "3" after "CHAT_LIST": the no-arg form reaches LogException("SENDBIRD", "CHAT_LIST", "3"),
 * and the other form appends the message.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChatList_3_LogException extends SendBirdChatListLogException {
    public SendBirdChatList_3_LogException() {
        super("3");
    }

    public SendBirdChatList_3_LogException(String message) {
        super("3", message);
    }
}
