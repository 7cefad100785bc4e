/*
 * Contact form presenter: load device info, then send a message with an optional sign and
 * platform.
 */
package app.contact;

import app.view.contract.ResultListener;

public interface ContactPresenter extends ResultListener{
	public void loadDeviceInfo();
	public void sendContact( String title, String content, String sign, String platform );
}
