/*
 * Roots the invite family by prepending "INVITE" and forwarding two or three arguments to the
 * LogException constructor of matching size, which is how "LINK" subclasses pick a form.
 */
package com.jallelor.cupist.exception.log.invite;

import com.jallelor.cupist.exception.log.LogException;

public class InviteLogException extends LogException {


    public InviteLogException(String code, String message) {
        super("INVITE", code, message);
    }

    public InviteLogException(String step, String code, String message) {
        super("INVITE", step, code, message);
    }
}
