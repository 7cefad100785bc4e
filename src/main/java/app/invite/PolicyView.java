/*
 * View contract for the policy screen; it only inherits message display.
 */
package app.invite;

import app.view.contract.MessageView;

public interface PolicyView extends MessageView {

}
