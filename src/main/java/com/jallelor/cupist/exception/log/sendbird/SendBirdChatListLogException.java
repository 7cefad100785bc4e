/*
 * Marks SendBird errors with "CHAT_LIST", which is passed as the code with one argument and as the
 * step with two.
 */
package com.jallelor.cupist.exception.log.sendbird;

public class SendBirdChatListLogException extends SendBirdLogException {

    public SendBirdChatListLogException(String message) {
        super("CHAT_LIST", message);
    }

    public SendBirdChatListLogException(String code, String message) {
        super("CHAT_LIST", code, message);
    }
}
