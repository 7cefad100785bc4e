/*
 * Turns one EventPackage into an HTTP event batch and reports the outcome through a SendCallback.
 * send stops early with a failure callback if the device is offline or the GDPR forget-me flag is
 * set. Otherwise it builds the common session model, serialises each event to JSON and posts an
 * EventBatch through ApiCall. The package travels as the ApiCall tag and comes back in the
 * callbacks. On success its uuid is recorded in the EventQueue's successPackageIds. On failure the
 * package goes to SendCallback.onFail, which decides whether to requeue it.
 */
package io.selvedex.sdk.core;

import android.content.Context;

import io.selvedex.sdk.builder.CommonModelBuilder;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.device.DeviceInfoProvider;
import io.selvedex.sdk.domain.model.CommonModel;
import io.selvedex.sdk.domain.model.EventBatch;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.event.EventPackage;
import io.selvedex.sdk.facade.EventTracker;
import io.selvedex.sdk.helper.DateTimeUtils;
import io.selvedex.sdk.network.ApiCall;
import io.selvedex.sdk.network.HttpRequest;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageSender implements EventSender {
    public final EventTracker preferences;
    public final DeviceInfoProvider deviceInfo;
    public final Context context;
    public final HttpRequest apiConnection;

    public PackageSender(EventTracker preferences, Context context, DeviceInfoProvider deviceInfo, HttpRequest apiConnection) {
        this.preferences = preferences;
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.apiConnection = apiConnection;
    }

    @SuppressWarnings("unchecked")
    public void send(EventPackage eventPackage, SendListener listener) {
        if (eventPackage == null || eventPackage.queue == null) {
            AbxLog.d("Invalid eventPackage!", true);
            return;
        }

        if (!DateTimeUtils.isNetworkConnected(context)) {
            AbxLog.e("Fail to sending event. You are not connected to the network.", true);
            Response throwable = new Response(12163, "");
            ((SendCallback) listener).onFail(throwable, eventPackage);
            return;
        }

        // When forget-me is set, nothing goes to the network and the package is reported as failed
        // with code 12030.
        boolean isGdprForgetMe = DateTimeUtils.isGdprForgetMe(this.preferences, () -> {
        });
        if (isGdprForgetMe) {
            AbxLog.d("GdprForgetMe is true", true);
            Response throwable = new Response(12030, "");
            ((SendCallback) listener).onFail(throwable, eventPackage);
            return;
        }

        // The common model is rebuilt on every send, so each batch carries the session and device
        // state as of send time.
        CommonModel commonModel = new CommonModelBuilder(preferences, context, deviceInfo).build();

        Iterator<EventModel> iterator = eventPackage.queue.iterator();
        JSONArray events = new JSONArray();
        while (iterator.hasNext()) {
            EventModel event = iterator.next();
            // Null events are skipped. An event whose JSON fails is logged and left out, while the
            // rest of the batch is still sent.
            if (event != null) {
                try {
                    JSONObject eventJson = event.getJson();
                    events.put(eventJson);
                } catch (JSONException e) {
                    AbxLog.e(e, true);
                }
            }
        }

        // If the common model cannot be serialised, the batch is built with null system info
        // instead of aborting the send.
        JSONObject eventSystemInfoJson = null;
        try {
            eventSystemInfoJson = commonModel.getJson();
        } catch (JSONException e) {
            AbxLog.e(e, true);
        }

        EventBatch eventBatch = new EventBatch(eventSystemInfoJson, events, commonModel.sessionState);

        // The package is the ApiCall tag, which is why both callbacks cast their object argument
        // back to EventPackage.
        new ApiCall<>(new ApiCall.ApiCallback() {

            @Override
            public void onFailure(int responseCode, Object object) {

                EventPackage eventPackage = (EventPackage) object;

                if (listener == null) {
                    AbxLog.d("sendActionListener is null", true);
                    return;
                }

                // A failure without a package reaches onFail with null, and SendCallback then
                // reports an error without requeueing anything.
                if (eventPackage == null) {
                    AbxLog.d("eventPackage is null", true);
                    Response errorResponse = new Response(responseCode, "");
                    ((SendCallback) listener).onFail(errorResponse, null);
                    return;
                }

                Response errorResponse = new Response(responseCode, "");
                ((SendCallback) listener).onFail(errorResponse, eventPackage);
                AbxLog.d("Sending event is failed. responseCode : " + responseCode, true);
            }

            @Override
            public void onSuccess(String responseString, int responseCode, Object object) {

                EventPackage eventPackage = (EventPackage) object;

                if (listener == null) {
                    AbxLog.d("sendActionListener is null", true);
                    return;
                }
                Response response = new Response(responseCode, responseString);
                SendCallback sendCallback = (SendCallback) listener;
                if (sendCallback.completion == null) {
                    AbxLog.e("completion is null", true);
                    return;
                }

                // Recording the uuid lets SendCallback.onFail skip requeueing a package that
                // already went through. The completion gets the success either way.
                HashSet<String> successPackageIds = sendCallback.eventQueue.successPackageIds;
                if (successPackageIds == null) {
                    AbxLog.e("successPackageIdTable is null", true);
                    sendCallback.completion.handle(Success.of(response));
                    return;
                }

                successPackageIds.add(eventPackage.uuid);
                sendCallback.completion.handle(Success.of(response));
            }
        }, eventPackage).execute(apiConnection.sendEvents(eventBatch));
    }

    /**
     * Builds a new CommonModel on each call. EventBuffer uses it to attach session info to events
     * it reports to the app listener.
     */
    public CommonModel buildSessionInfo() {
        return new CommonModelBuilder(preferences, context, deviceInfo).build();
    }
}
