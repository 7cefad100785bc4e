/*
 * Builds LogException("INVITE", "LINK", "2") through the one-argument parent constructor.
 */
package com.jallelor.cupist.exception.log.invite;

public class InviteLink_2_LogException extends InviteLinkLogException {
    public InviteLink_2_LogException() {
        super("2");
    }
}
