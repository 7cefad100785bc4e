/*
 * Presenter for the invite screen, tied to the activity lifecycle, that starts fetching an invite
 * link.
 */
package app.invite;

import app.view.contract.ActivityLifecycleListener;

public interface InvitePresenter extends ActivityLifecycleListener{
	void requestInviteLink();
}
