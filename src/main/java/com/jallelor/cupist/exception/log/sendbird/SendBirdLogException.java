/*
 * Roots the SendBird family by prepending "SENDBIRD" and forwarding two or three arguments to the
 * LogException constructor of matching size, which the "CHAT", "CHAT_LIST" and "CONNECT" layers
 * choose between.
 */
package com.jallelor.cupist.exception.log.sendbird;

import com.jallelor.cupist.exception.log.LogException;

public class SendBirdLogException extends LogException {
    public SendBirdLogException(String code, String message) {
        super("SENDBIRD", code, message);
    }

    public SendBirdLogException(String step, String code, String message) {
        super("SENDBIRD", step, code, message);
    }
}
