/*
 * Fixes "3" after "LINK": the one-argument form passes its code argument on as the parent's
 * message.
 */
package com.jallelor.cupist.exception.log.invite;

public class InviteLink_3_LogException extends InviteLinkLogException {
    public InviteLink_3_LogException() {
        super("3");
    }

    public InviteLink_3_LogException(String code) {
        super("3", code);
    }
}
