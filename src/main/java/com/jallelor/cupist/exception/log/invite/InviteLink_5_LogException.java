/*
 * Fixes "5" after "LINK": the one-argument form passes its code argument on as the parent's
 * message.
 */
package com.jallelor.cupist.exception.log.invite;

public class InviteLink_5_LogException extends InviteLinkLogException {
    public InviteLink_5_LogException() {
        super("5");
    }

    public InviteLink_5_LogException(String code) {
        super("5", code);
    }
}
