/*
 * Fixes "4" after "LINK": the one-argument form passes its code argument on as the parent's
 * message.
 */
package com.jallelor.cupist.exception.log.invite;

public class InviteLink_4_LogException extends InviteLinkLogException {
    public InviteLink_4_LogException() {
        super("4");
    }

    public InviteLink_4_LogException(String code) {
        super("4", code);
    }
}
