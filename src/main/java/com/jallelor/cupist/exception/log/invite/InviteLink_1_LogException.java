/*
 * Builds LogException("INVITE", "LINK", "1") through the one-argument parent constructor.
 */
package com.jallelor.cupist.exception.log.invite;

public class InviteLink_1_LogException extends InviteLinkLogException {
    public InviteLink_1_LogException() {
        super("1");
    }
}
