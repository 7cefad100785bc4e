/*
 * Parses a JSON string, reads its deeplink value as text and passes that text to every observer in
 * an ObserverHub. Parsing is done in run, so the caller chooses the thread by choosing where to
 * run it.
 */
package io.selvedex.sdk.core;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkNotifier implements Runnable {

	public final ObserverHub observerHub;
	public final String json;

	@Override
	public void run() {
		// Stays empty when the JSON fails to parse or the deeplink key is missing or null, and
		// observers are still called with the empty string.
		String deeplink = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!CommonUtils.isNullOrEmpty("deeplink")) {
				if (!jsonObject.isNull("deeplink")) {
					deeplink = String.valueOf(jsonObject.get("deeplink"));
				}
			}
		} catch (JSONException e) {
			AbxLog.e(e, true);
		}
		// Reads the hub's shared observer list directly, with no copy or lock, on whatever thread
		// runs this task.
		for (IObserver<String> listener : observerHub.observers) {
			listener.update(deeplink);
		}
	}

	public DeeplinkNotifier(ObserverHub observerHub, String json) {
		this.observerHub = observerHub;
		this.json = json;
	}
}
