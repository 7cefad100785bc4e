/*
 * Marks invite errors with "LINK", which is passed as the code with one argument and as the step
 * with two.
 */
package com.jallelor.cupist.exception.log.invite;

public class InviteLinkLogException extends InviteLogException {
    
    public InviteLinkLogException(String message) {
        super("LINK", message);
    }

    public InviteLinkLogException(String code, String message) {
        super("LINK", code, message);
    }
}
