/*
 * A view that can show messages and receives the finished invite link, short or long.
 */
package app.invite;

import android.net.Uri;

import app.view.contract.MessageView;

public interface InviteView extends MessageView {
	void showShortLink( Uri shortLink );
}
