/*
 * Exposes the SDK's public operations as one facade that owns an SdkController, the SdkInternal
 * component container and the push helpers. The constructor picks server endpoints from manifest
 * metadata and attaches the container. It then wires the controller's logger, queues, data
 * registry and in-app message manager, initializes the controller and requests the install
 * referrer. Most actions go to the controller's submit2 as a ControllerAction plus the caller's
 * arguments. Settings and push preferences are written as AbxEvent values to the controller's data
 * registry and read back with typed defaults. Push display, open tracking and local push
 * scheduling run through PushEventHub, PushBridge and Android alarms, and many entry points first
 * check isSelvedexDisabled.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.push.notification.AbxPushReceiver;
import com.igaworks.v2.core.result.OnRemotePushClickResult;

import io.selvedex.sdk.a.ActionLogger;
import io.selvedex.sdk.a.DeeplinkObservables;
import io.selvedex.sdk.a.DefaultLogSink;
import io.selvedex.sdk.a.DeferredDeeplinkObservables;
import io.selvedex.sdk.a.InAppAutoFetchObservables;
import io.selvedex.sdk.a.OsPushEnableObservables;
import io.selvedex.sdk.a.SdkContainer;
import io.selvedex.sdk.core.SdkInternal;
import io.selvedex.sdk.a.UploadPolicy;
import io.selvedex.sdk.a.ValueChain;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.d.InAppMessageHandler;
import io.selvedex.sdk.d.InAppMessageManager;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistory;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.UserInfoSnapshot;
import io.selvedex.sdk.domain.model.UserPropertyMap;
import io.selvedex.sdk.h.AbxEvent;
import io.selvedex.sdk.h.AbxEventType;
import io.selvedex.sdk.facade.EventTracker;
import io.selvedex.sdk.facade.SdkFacade;
import io.selvedex.sdk.m.SdkModule;
import io.selvedex.sdk.m.ServerEndpoints;
import io.selvedex.sdk.n.PushControllerNotReadyException;
import io.selvedex.sdk.event.AnalyticsEvent;
import io.selvedex.sdk.s.PushBridge;
import io.selvedex.sdk.s.PushEventHub;
import io.selvedex.sdk.s.PushEventStore;
import io.selvedex.sdk.t.LocalPushRegistration;
import io.selvedex.sdk.u.BigPictureStyle;
import io.selvedex.sdk.u.BigTextStyle;
import io.selvedex.sdk.u.NotificationStyle;
import io.selvedex.sdk.v.ClientPushCanceller;
import io.selvedex.sdk.v.PushAlarmHelper;
import io.selvedex.sdk.w.DateTimeUtils;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbxFacade {

    /**
     * Declared as ConfigurationHolder, but the constructor assigns an SdkController and nearly
     * every method casts it back to that class. Any other ConfigurationHolder placed here would
     * fail those casts.
     */
    public ConfigurationHolder controller;
    /**
     * Container of shared components. The constructor and most methods cast it to SdkInternal to
     * reach limits, lifecycle, pushBridge, uploadPolicy, tracker and sdkModule.
     */
    public SdkContainer componentFactory;
    /**
     * Holds the last Context seen. The constructor sets it, and onResume, onPause, deeplink,
     * onDestroy, onMessageReceived and showNotification overwrite it. getContext and
     * processPushOpen read whatever value the latest of those calls left.
     */
    public Context context;

    /**
     * Taken from PushEventHub.getInstance in the constructor. getPushController throws while this
     * is still null.
     */
    public PushEventHub pushController;
    /**
     * Built in the constructor from the container's push config. showNotification and the client
     * push scheduling and cancel methods use it. The option setters and getPushEventList use the
     * container's own pushBridge field instead.
     */
    public PushBridge pushBridge;

    /**
     * Precondition: a supplied container must be an SdkInternal because it is cast right after
     * assignment, and null is replaced by a fresh SdkInternal. The steps run in a fixed order.
     * Endpoints are chosen from metadata before the container is attached. initController fills
     * the controller's executor, queues and registry, and the hub receives this facade, all before
     * initialize and requestInstallReferrer are called.
     */
    public AbxFacade(Context context, String isDebugModeActivate, String appKEY, SdkContainer componentsFactory) throws SdkContainer.InitializationException {
        this.controller = new SdkController();
        this.componentFactory = null;
        this.pushController = null;
        this.pushBridge = null;

        this.context = context;
        this.setServerMode(context);

        if (componentsFactory == null) {
            this.componentFactory = new SdkInternal();
        } else {
            this.componentFactory = componentsFactory;
        }

        ((SdkInternal) this.componentFactory).attach(context, this, controller);

        this.initController(this.componentFactory);
        this.pushController = PushEventHub.getInstance();
        pushBridge = new PushBridge(this, ((SdkInternal) componentFactory).getPushConfig());
        this.pushController.setFacade(this);
        ((SdkController) this.controller).initialize(context, isDebugModeActivate, appKEY);
        ((SdkController) this.controller).requestInstallReferrer();

    }

    /**
     * Copies what the controller needs out of the container. If reading the logger throws, a
     * DefaultLogSink is used so that a later failure can still be logged. For example, a null
     * container makes internal.logger throw NullPointerException. Any exception while setting the
     * registry, registering listeners or building the in-app manager is logged and disables the
     * SDK instead of propagating.
     */
    public final void initController(SdkContainer components) {
        SdkController controller = (SdkController) this.controller;
        controller.componentHolder = components;
        SdkInternal internal = (SdkInternal) components;
        try {
            controller.components = internal.logger;
        } catch (Exception e) {
            controller.components = new DefaultLogSink();
        }
        // A single worker thread, so tasks given to this executor run one at a time in submission
        // order.
        controller.executor = Executors.newSingleThreadExecutor();
        controller.resumeQueue = new ConcurrentLinkedQueue<>();
        controller.etcQueue = new ConcurrentLinkedQueue<>();
        try {
            // 1. create eventTracker ( datastore )
            controller.dataRegistry = ((SdkInternal) controller.componentHolder).tracker;
            controller.registerConfigListeners();
            // 2. make settings module
            controller.settings = ((SdkInternal) components).sdkModule;

            // Kept as abxContext. openInAppMessage reports an error while this is still null,
            // which happens when this block failed before reaching this line.
            controller.abxContext = new InAppMessageManager(controller.componentHolder, controller.settings);
        } catch (Exception e) {
            controller.components.d(e.toString(), true);

            controller.disableSDK("Cannot start controller.");
        }
    }

    public void disableSDK(String message) {
        ((SdkController) controller).disableSDK(message);
    }


    /**
     * The observer registration methods add to lists on static holders, so registrations are
     * process-wide rather than tied to one facade instance.
     */
    public void addObserverToDeeplinkPostingObservable(IObserver<String> observer) {
        DeeplinkObservables.DeeplinkHolder.observable.observers.add(observer);
    }

    public void addObserverToOsPushEnableObservable(IObserver<Boolean> observer) {
        OsPushEnableObservables.Holder.observable.observers.add(observer);
    }

    public void addObserverToInAppMessageAutoFetchObservable(IObserver<Result<Empty>> observer) {
        InAppAutoFetchObservables.Holder.observable.observers.add(observer);
    }

    public void addObserverToDeferredDeeplinkPostingObservable(IObserver<String> observer) {
        DeferredDeeplinkObservables.Holder.observable.observers.add(observer);
    }

    /**
     * @param observer notified with the click data when an in-app message is clicked.
     */
    public void addObserverToInAppMessageClickPostingObservable(IObserver<HashMap<String, Object>> observer) {
        // Adds the observer to the static observable held by ActionLogger's holder, so it receives
        // the click data shared by all facades.
        ActionLogger.ActionLoggerHolder.observable.observers.add(observer);
    }

    /**
     * The two runInBackGround methods differ only in the ControllerAction passed to submit2.
     * showNotification builds and posts notifications through the unordered one.
     */
    public void runInBackGroundInOrder(Runnable task) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.RUN_IN_BACKGROUND_IN_ORDER, task);
    }

    public void runInBackGroundWithoutOrder(Runnable task) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.RUN_IN_BACKGROUND_WITHOUT_ORDER, task);
    }

    /// 유저id (set/get) ///////////////////////////////////////////////////////////////////
    public void login(String userId, Completion<Result<Response>> callback) {
        // The submit2 wrappers pass their ControllerAction followed by the arguments in a fixed
        // position. Callbacks or Runnables come last, and any reordering here has to match how the
        // controller reads the arguments for that action.
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.LOGIN, userId, callback);
    }

    public void logout(Completion<Result<Response>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.LOGOUT, callback);
    }

    /**
     * Reads the user id synchronously from the settings module cast to SdkFacade. getUserId
     * instead goes through submit2 and answers through its callback.
     */
    public String getLoginId() {
        SdkFacade sdkFacade = (SdkFacade) ((SdkInternal) componentFactory).sdkModule;
        return sdkFacade.getUserId();
    }

    public boolean isLoginIdMatched(String userId) {
        // Matching is done by the settings module; this only forwards the id.
        SdkFacade sdkFacade = (SdkFacade) ((SdkInternal) componentFactory).sdkModule;
        return sdkFacade.isUserIdMatched(userId);
    }

    public void setInAppMessageFetchMode(DfnInAppMessageFetchMode fetchMode) {
        // Stores the fetch mode's integer value in the registry. ifPresent runs the write only
        // when the chain holds a registry, so without one the call changes nothing.
        ValueChain.of(controller::getDataRegistry)
                .ifPresent(dr -> {
                    dr.setValue(new AbxEvent(AbxEventType.INT_IN_APP_MESSAGE_FETCH_MODE_VALUE,
                        fetchMode.getValue(),
                        5,
                        "com.igaworks.v2.core.AdBrixRm",
                        true
                    ));
                });
    }

    public boolean isInAppMessageUserFetchMode() {
        // Reads the stored mode with -1 as the default, converts it with fromInteger and compares
        // it with USER_ID. When the chain holds no registry, orElse supplies false.
        return ValueChain.of(controller::getDataRegistry)
                .map(dr -> dr.getValue(AbxEventType.INT_IN_APP_MESSAGE_FETCH_MODE_VALUE, -1))
                .map(DfnInAppMessageFetchMode::fromInteger)
                .map(DfnInAppMessageFetchMode.USER_ID::equals)
                .orElse(() -> false);
    }

    // set token
    public void setInAppMessageToken(String token) {
        // Uses the same fixed AbxEvent arguments as the fetch mode write, under the token key.
        ValueChain.of(controller::getDataRegistry)
                .ifPresent(dr -> {
                    dr.setValue(new AbxEvent(AbxEventType.STRING_IN_APP_MESSAGE_TOKEN,
                            token,
                            5,
                            "com.igaworks.v2.core.AdBrixRm",
                            true
                    ));
                });
    }

    public void getUserId(Completion<Result<String>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.GET_USER_ID, callback);
    }

    public void getAllInAppMessage(Completion<Result<List<DfnInAppMessage>>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.GET_ALL_IN_APP_MESSAGE, callback);
    }

    public void fetchInAppMessage(Completion<Result<Empty>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.FETCH_IN_APP_MESSAGE, callback);
    }

    public void openInAppMessage(String campaignId, Completion<Result<Empty>> callback) {
        // Unlike the other in-app calls, this skips submit2 and calls the manager directly on the
        // caller's thread. The else branch covers the case where initController never set
        // abxContext.
        InAppMessageHandler inAppMessageHandler = ((SdkController) this.controller).abxContext;
        if (inAppMessageHandler != null) {
            inAppMessageHandler.openInAppMessage(campaignId, callback);
        } else {
            callback.handle(io.selvedex.sdk.domain.model.Error.of("openInAppMessage called before selvedex sdk init"));
        }
    }

    public void getActionHistory(int offset, int limit, List<String> sdkList, Completion<Result<List<ActionHistory>>> callback) {
        SdkController controller = (SdkController) this.controller;
        // Offset and limit are passed through unchanged together with the SDK filter list; paging
        // is decided by the controller.
        controller.submit2(SdkController.ControllerAction.GET_ACTION_HISTORY, offset, limit, sdkList, callback);
    }

    public void getAllActionHistory(List<String> sdkList, Completion<Result<List<ActionHistory>>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.GET_ALL_ACTION_HISTORY, sdkList, callback);
    }

    public void fetchActionHistoryFromServer(String userId, ActionHistoryIdType type, List<String> sdkList, Completion<Result<List<ActionHistory>>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.FETCH_ACTION_HISTORY_FROM_SERVER, userId, type, sdkList, callback);
    }

    public void deleteActionHistory(String sdk, String type, long createdUnixTime, Completion<Result<Empty>> callback) {
        SdkController controller = (SdkController) this.controller;
        // The entry to delete is identified by sdk, type and createdUnixTime together.
        controller.submit2(SdkController.ControllerAction.DELETE_ACTION_HISTORY, sdk, type, createdUnixTime, callback);
    }

    public void deleteAllActionHistory(String userId, ActionHistoryIdType identityType, Completion<Result<Empty>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.DELETE_ALL_ACTION_HISTORY, userId, identityType, callback);

    }

    public void clearAllActionHistoryInLocalDB() {
        SdkController controller = (SdkController) this.controller;
        // Takes no callback, so the caller gets no result for this clear, unlike
        // clearSyncedActionHistoryInLocalDB.
        controller.submit2(SdkController.ControllerAction.CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB);
    }

    /**
     * Clears the synced action history from the local database.
     */
    public void clearSyncedActionHistoryInLocalDB(Completion<Result<Empty>> callback) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB, callback);
    }

    public void deleteAllInAppMessageDBContents() {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS);
    }

    public void restartSDK(String key, Runnable onSuccess, Runnable onFail) {
        SdkController controller = (SdkController) this.controller;
        // Both restartSDK and deleteUserDataAndStopSDK pass the key and two Runnables. Which of
        // the two Runnables runs is decided by the controller.
        controller.submit2(SdkController.ControllerAction.RESTART_SDK, key, onSuccess, onFail);
    }

    public void deleteUserDataAndStopSDK(String key, Runnable onSuccess, Runnable onFail) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.DELETE_USER_DATA_AND_STOP_SDK, key, onSuccess, onFail);
    }


    ///////////////////////// Life Cycle ////////////////////////////////
    public void onResume(Activity currentActivity) {
        // Keeps the application context rather than the Activity. Resume is then handled by the
        // controller directly, not through submit2.
        context = currentActivity.getApplicationContext();
        SdkController controller = (SdkController) this.controller;
        controller.onResume(currentActivity);

    }

    public void onPause() {
        // Equivalent to onPause with a null activity, which leaves context unchanged.
        onPause(null);
    }

    public void onPause(Activity currentActivity) {
        if (currentActivity != null)
            context = currentActivity.getApplicationContext();
        SdkController controller = (SdkController) this.controller;
        SdkModule settings = controller.settings;
        ((SdkInternal) controller.componentHolder).lifecycle.foreground.set(false);
        controller.submit2(SdkController.ControllerAction.ON_PAUSE);
    }

    public void deeplinkWithIntent(Intent intent) {
        // Forwards only when isFirstOpenTriggered returns false. By its code that means a last
        // first-open id is already stored, or the registry lookup threw.
        if ( !isFirstOpenTriggered() ) {
            SdkController controller = (SdkController) this.controller;
            controller.submit2(SdkController.ControllerAction.DEEPLINK_WITH_INTENT, intent);
        }
    }

    public void deeplink(Activity activity) {
        // The context is refreshed even when the deep link is not forwarded.
        context = activity.getApplicationContext();
        if ( !isFirstOpenTriggered() ) {
            SdkController controller = (SdkController) this.controller;
            controller.submit2(SdkController.ControllerAction.DEEPLINK, activity);
        }
    }

    /**
     * Builds the same capped property map as buildUserProperties, but prefixes every key with
     * "abxwalterci_" before submitting it with SAVE_USER_PROPERTY. Example: with maxPropertyKeys
     * 100 and 98 properties already stored, only the first two keys from ci are added. The loop
     * then logs the limit and breaks.
     */
    public void saveCi(JSONObject ci) {
        SdkController controller = (SdkController) this.controller;
        //updateLocalUserProperties
        UserPropertyMap userProperty = new UserPropertyMap();
        String name = null;
        //1. local userProperty 현황 파악
        UserInfoSnapshot local = this.getCurrentUserPropertyModel();
        //2. truncate
        //3. 정책에 따라 반영
        ci = CommonUtils.truncate(ci, this.getPropertyMaxSize());

        // Values are rewritten with the PREFIX fix type before copying. The order of ci.keys()
        // decides which keys survive the cap.
        ci = CommonUtils.parseValueWithDataType(ci, CommonUtils.FixType.PREFIX);

        Iterator<String> keys = ci.keys();
        int count = 0;

        // The count starts at the number of properties already stored locally, so the cap covers
        // stored plus new keys, not just this call.
        count = local.userProperties.size();
        while ((keys.hasNext())) {
            name = keys.next();
            try {
                if (count < ((SdkInternal) this.componentFactory).limits.maxPropertyKeys) {
                    userProperty.put("abxwalterci_" + name, ci.get(name));
                    count++;
                } else {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + ((SdkInternal) this.componentFactory).limits.maxPropertyKeys, true);
                    break;
                }
            } catch (JSONException e) {
                // A key whose value cannot be read is logged and skipped without counting toward
                // the cap.
                AbxLog.e("updateLocalUserProperties Error: ", e, true);
            }
        }


        controller.submit2(SdkController.ControllerAction.SAVE_USER_PROPERTY, userProperty);
    }

    public void saveUserProperty(JSONObject ui) {
        // saveUserProperty and saveUserPropertyWithoutEvent build the same map and differ only in
        // the ControllerAction they submit.
        ConfigurationHolder controller = this.controller;
        /// JSONObject to Key:(String), Value:(Object)
        //updateLocalUserProperties
        UserPropertyMap userProperty = buildUserProperties(ui);
        ((SdkController)controller).submit2(SdkController.ControllerAction.SAVE_USER_PROPERTY, userProperty);
    }

    public void saveUserPropertyWithoutEvent(JSONObject ui) {
        ConfigurationHolder controller = this.controller;
        /// JSONObject to Key:(String), Value:(Object)
        //updateLocalUserProperties
        UserPropertyMap userProperty = buildUserProperties(ui);
        ((SdkController)controller).submit2(SdkController.ControllerAction.SAVE_USER_PROPERTY_WITHOUT_EVENT, userProperty);
    }

    /**
     * Keeps key names as they are, unlike saveCi. Example: with maxPropertyKeys 5 and three stored
     * properties, for ui keys a, b and c, a and b are put while count goes from 3 to 5. c then
     * hits the limit and the loop stops. With five or more already stored the map comes back
     * empty, and the callers still submit it.
     */
    public final UserPropertyMap buildUserProperties(JSONObject ui) {
        UserPropertyMap userProperty = new UserPropertyMap();
        //1. local userProperty 현황 파악
        UserInfoSnapshot local = this.getCurrentUserPropertyModel();
        //2. truncate
        //3. 정책에 따라 반영
        ui = CommonUtils.truncate(ui, this.getPropertyMaxSize());

        ui = CommonUtils.parseValueWithDataType(ui, CommonUtils.FixType.PREFIX);

        String name = null;
        Iterator<String> keys = ui.keys();
        int count = 0;

        count = local.userProperties.size();
        while ((keys.hasNext())) {
            name = keys.next();
            try {
                if (count < ((SdkInternal) this.componentFactory).limits.maxPropertyKeys) {
                    userProperty.put(name, ui.get(name));
                    count++;
                } else {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + ((SdkInternal) this.componentFactory).limits.maxPropertyKeys, true);
                    break;
                }
            } catch (JSONException e) {
                AbxLog.e("updateLocalUserProperties Error: ", e, true);
            }
        }
        return userProperty;
    }

    public UserInfoSnapshot getCurrentUserPropertyModel() {
        // The snapshot comes from the controller; its userProperties size is what the builders use
        // as the starting count.
        return ((SdkController) this.controller).getCurrentUserPropertyModel();
    }

    public int getPropertyMaxSize() {
        return ((SdkInternal) this.componentFactory).limits.maxPropertyKeys;
    }

    public void clearUserProperties() {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.CLEAR_USER_PROPERTY);
    }

    public void onDestroy(Activity currentActivity) {
        // Only refreshes context from the activity's application context.
        context = currentActivity.getApplicationContext();
        SdkController controller = (SdkController) this.controller;
        SdkModule settings = controller.settings;
    }

    /**
     * Forwards a received FCM message to AbxPushReceiver.
     */
    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        // Does not draw a notification here. The FCM data map becomes a Bundle and is rebroadcast
        // as an explicit intent to AbxPushReceiver with the FCM receive action, which is one of
        // the actions showNotification treats as a remote push.
        this.context = context;
        SdkController controller = (SdkController) this.controller;


        AbxLog.i("onMessageReceived() from: " + remoteMessage.getFrom() + " priority: " + remoteMessage.getPriority() + " original_priority: " + remoteMessage.getOriginalPriority(), true);

        Intent intent = new Intent(context, AbxPushReceiver.class);
        intent.setAction("com.google.android.fcm.intent.RECEIVE");
        intent.putExtras(CommonUtils.convertToBundle(remoteMessage.getData()));

        context.sendBroadcast(intent);
    }

    /**
     * Returns without writing when the SDK is disabled, when the id is null or empty, or when it
     * equals the stored id. So "set_push" is logged only when the token actually changes.
     */
    public void setRegistrationID(String registrationId) {
        if (isSelvedexDisabled())
            return;
        if (CommonUtils.isNullOrEmpty(registrationId)) {
            AbxLog.w("RegistrationId is null", true);
            return;
        }

        String preRegistrationId = this.getRegistrationID();
        if (!CommonUtils.isNullOrEmpty(preRegistrationId) && preRegistrationId.equals(registrationId))
            return;
        ConfigurationHolder controller = this.controller;
        ((SdkController) controller).saveEvent(new AbxEvent(AbxEventType.STRING_REGISTRATION_ID, registrationId, 5, "com.igaworks.v2.core.push.PushController", true));
        ((SdkController) this.controller).logEvent(new AnalyticsEvent("abx", "set_push", null, 0L, 0L));
    }

    /**
     * Returns "" when controller is null or the lookup throws. Otherwise it returns what getValue
     * yields with a null default, so callers must handle null for an unset id.
     */
    public String getRegistrationID() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String registrationId = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            registrationId = eventTracker.getValue(AbxEventType.STRING_REGISTRATION_ID, (String)null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return registrationId;
    }

    /**
     * Missing or unreadable metadata yields 0, which setServerMode treats as live. A missing key
     * gives Bundle.getInt's default of 0. An absent metaData Bundle throws inside the try and is
     * logged.
     */
    public int getServerMode(Context context) {
        int serverMode = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            serverMode = ai.metaData.getInt("SelvedexServerMode");

        } catch (Exception e) {
            AbxLog.e(e, true);
        }
        return serverMode;
    }

    /**
     * A missing key gives null from Bundle.getString, which setServerMode treats as not "ap1". An
     * exception leaves the empty string.
     */
    public String getRegion(Context context) {
        String r = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            r = ai.metaData.getString("DfnRegion");
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
        return r;
    }

    /**
     * Picks the endpoint set from the "SelvedexServerMode" metadata value: 1 selects dev, 2 selects
     * stage, and any other value selects live. The "DfnRegion" value "ap1" picks the ap1 host for
     * each endpoint. If the metadata is missing or unreadable, mode 0 is used, which means live.
     * The derived URLs after the branch are always rebuilt from whichever base URLs were chosen.
     */
    public void setServerMode(Context context) {

        int serverMode = this.getServerMode(context);
        String r = this.getRegion(context);
        // Only the exact, case-sensitive string "ap1" selects the first host of each pair. null,
        // "" or any other region value selects the second.
        boolean rs = "ap1".equals(r);

        if (serverMode == 1) {
            ServerEndpoints.eventUrl = rs ? "https://ap1.event-qa.platform.example" : "https://ap2.event-qa.platform.example";
            ServerEndpoints.iamCampaignUrl = rs ? "http://iam-api-dev.ap1.gf.platform.example/api/v6/inappmessage/campaigns/get" : "http://iam-api-dev.ap2.gf.platform.example/api/v6/inappmessage/campaigns/get";
            ServerEndpoints.gdprUrl = rs ? "https://gdpr-qa.platform.example" : "https://gdpr-qa.sdk-backend.example";
            ServerEndpoints.webApiUrl = rs ? "https://web-api-dev.ap1.gf.platform.example" : "https://web-api-dev.ap2.gf.platform.example";
            ServerEndpoints.eventFullUrl = ServerEndpoints.eventUrl + ServerEndpoints.eventPath;
            // configUrl keeps a %s placeholder and does not depend on the region. The dev branch
            // uses the dev path, and both the stage and live branches use the prod path.
            ServerEndpoints.configUrl = "https://static.sdk-backend.example/dev/sdk.config/%s/config.json";
            AbxLog.d("END POINT is changed from ABX_LIVE_SERVER to ABX_DEV_SERVER" + (rs ? "_SEOUL" : ""), true);
        } else if (serverMode == 2) {
            ServerEndpoints.eventUrl = rs ? "https://ap1.event-stage.platform.example" : "https://ap2.event-stage.platform.example";
            ServerEndpoints.iamCampaignUrl = rs ? "https://iam-api.ap1.gf.platform.example/api/v6/inappmessage/campaigns/get" : "https://iam-api.gf.sdk-backend.example/api/v6/inappmessage/campaigns/get";
            ServerEndpoints.gdprUrl = rs ? "https://gdpr.platform.example" : "https://gdpr.sdk-backend.example";
            ServerEndpoints.webApiUrl = rs ? "https://web-api.ap1.gf.platform.example" : "https://web-api.ap2.gf.platform.example";
            ServerEndpoints.configUrl = "https://static.sdk-backend.example/prod/sdk.config/%s/config.json";
            AbxLog.d("END POINT is changed from ABX_LIVE_SERVER to ABX_STAGE_SERVER" + (rs ? "_SEOUL" : ""), true);
        } else {
            ServerEndpoints.eventUrl = rs ? "https://ap1.event.platform.example" : "https://ap2.event.platform.example";
            ServerEndpoints.iamCampaignUrl = rs ? "https://iam-api.ap1.gf.platform.example/api/v6/inappmessage/campaigns/get" : "https://iam-api.gf.sdk-backend.example/api/v6/inappmessage/campaigns/get";
            ServerEndpoints.gdprUrl = rs ? "https://gdpr.platform.example" : "https://gdpr.sdk-backend.example";
            ServerEndpoints.webApiUrl = rs ? "https://web-api.ap1.gf.platform.example" : "https://web-api.ap2.gf.platform.example";
            ServerEndpoints.configUrl = "https://static.sdk-backend.example/prod/sdk.config/%s/config.json";
            if (rs)
                AbxLog.d("END POINT is changed from ABX_LIVE_SERVER to ABX_LIVE_SERVER_SEOUL", true);
        }

        // Example of a derived URL: gdprRequestUrl becomes the chosen gdprUrl followed by
        // "/api/opengdpr_requests". The %s placeholders in the other templates are left for later
        // formatting.
        ServerEndpoints.gdprRequestUrl = ServerEndpoints.gdprUrl + "/api/opengdpr_requests";
        ServerEndpoints.eventBulkUrl = ServerEndpoints.eventUrl + "/api/v6/event/bulk/%s";
        ServerEndpoints.deferredDeeplinkUrl = ServerEndpoints.eventUrl + "/api/v6/deferred-deeplink2/%s";
        ServerEndpoints.drworksUrl = ServerEndpoints.eventUrl + "/api/v6/drworks/%s";
        // urls
        ServerEndpoints.actionHistoryListUrl = ServerEndpoints.webApiUrl + "/api/v6/ActionHistory/List";
        ServerEndpoints.actionHistoryDeviceUrl = ServerEndpoints.webApiUrl + "/api/v6/actionhistory/%s/device/%s";
        ServerEndpoints.actionHistoryUserUrl = ServerEndpoints.webApiUrl + "/api/v6/actionhistory/%s/user/%s";
        // eventFullUrl is assigned again here, so the stage branch, which does not set it, still
        // gets a value built from its own eventUrl.
        ServerEndpoints.eventFullUrl = ServerEndpoints.eventUrl + ServerEndpoints.eventPath;
        ServerEndpoints.attributionUrl = ServerEndpoints.eventUrl + "/api/v1/attribution/%s";
    }

    /**
     * Returns the app-level push flag from the registry. It is false when the flag is unset, when
     * controller is null, or when the lookup throws.
     */
    public boolean getPushEnable() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            result = eventTracker.getValue(AbxEventType.BOOLEAN_IS_PUSH_ENABLE, false);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return result;
    }

    /**
     * Same read for the OS-level flag that updateOsPushEnable writes.
     */
    public boolean getOsPushEnable() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            result = eventTracker.getValue(AbxEventType.BOOLEAN_IS_PUSH_ENABLE_OS, false);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return result;
    }

    public void setLocation(double lat, double lng) {
        ConfigurationHolder controller = this.controller;

        // Each call stores a fresh random UUID as the location id alongside the coordinates, so
        // every update gets a new id even when the coordinates are identical. The three values are
        // written by separate saveEvent calls.
        AbxEvent lwid = new AbxEvent(AbxEventType.STRING_LOCATION_LWID, UUID.randomUUID().toString(), 5, "com.igaworks.v2.core.AdBrixRm", true);
        ((SdkController) controller).saveEvent(lwid);

        AbxEvent latEvent = new AbxEvent(AbxEventType.DOUBLE_LOCATION_LAT, lat, 5, "com.igaworks.v2.core.AdBrixRm", true);
        ((SdkController) controller).saveEvent(latEvent);

        AbxEvent lngEvent = new AbxEvent(AbxEventType.DOUBLE_LOCATION_LNG, lng, 5, "com.igaworks.v2.core.AdBrixRm", true);
        ((SdkController) controller).saveEvent(lngEvent);
    }

    public void setEnableLocationListening(Boolean value) {
        ConfigurationHolder controller = this.controller;

        // A null Boolean is stored as given; no default is applied here.
        AbxEvent locationListening = new AbxEvent(AbxEventType.BOOLEAN_LOCATION_PERMISSION_GRANTED, value, 5, "com.igaworks.v2.core.AdBrixRm", true);
        ((SdkController) controller).saveEvent(locationListening);
    }

    public void setPushEnable(boolean isEnabled) {
        // Ignored while the SDK is disabled; updatePushEnable itself has no such check.
        if (isSelvedexDisabled())
            return;
        updatePushEnable(isEnabled);
    }


    public void updatePushEnable(boolean isEnabled) {

        // Returns early when the stored value already matches, so "set_push" is logged only on a
        // real change. Because an unset flag reads as false, a first call with false writes
        // nothing.
        if (getPushEnable() == isEnabled)
            return;

        ConfigurationHolder controller = this.controller;

        AbxEvent abxEvent = new AbxEvent(AbxEventType.BOOLEAN_IS_PUSH_ENABLE, isEnabled, 5, "com.igaworks.v2.core.push.PushController", true);
        ((SdkController) controller).saveEvent(abxEvent);

        ((SdkController) this.controller).logEvent(new AnalyticsEvent("abx", "set_push", null, 0L, 0L));
    }


    /**
     * Writes through the registry's setValue rather than the controller's saveEvent. A
     * NullPointerException, such as from a missing registry, ends the call before "set_push" is
     * logged.
     */
    public void updateOsPushEnable(boolean isEnabled) {

        if (getOsPushEnable() == isEnabled)
            return;

        ConfigurationHolder controller = this.controller;

        try {
            EventTracker eventTracker = controller.getDataRegistry();
            AbxEvent abxEvent = new AbxEvent(AbxEventType.BOOLEAN_IS_PUSH_ENABLE_OS, isEnabled, 5, "com.igaworks.v2.core.push.PushController", true);
            eventTracker.setValue(abxEvent);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return;
        }

        ((SdkController) controller).logEvent(new AnalyticsEvent("abx", "set_push", null, 0L, 0L));
        AbxLog.d("CoreWrapper.updateOsPushEnable is called", true);
    }


    public void setNotificationOption(Context context, int priority, int visibility) {

        try {
            if (isSelvedexDisabled())
                return;

            // Values go to the options of the container's pushBridge. Any exception, including
            // from the disabled check, is logged and swallowed.
            PushBridge pushBridge = ((SdkInternal) this.componentFactory).pushBridge;

            pushBridge.options.setNotificationOption(priority, visibility);


        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    public void setNotificationOption(int priority, int visibility) {

        try {
            ConfigurationHolder controller = this.controller;

            // Priority and visibility are widened to long for storage. getPriority and
            // getVisibility narrow them back to int, with 0 as the default.
            AbxEvent pushPriority = new AbxEvent(AbxEventType.LONG_PUSH_DB_PRIORITY, (long) priority, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
            ((SdkController) controller).saveEvent(pushPriority);

            AbxEvent pushVisibility = new AbxEvent(AbxEventType.LONG_PUSH_DB_VISIBILITY, (long) visibility, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
            ((SdkController) controller).saveEvent(pushVisibility);

        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set push properties", true);
        }
    }

    public void setPushIconStyle(Context context, String smallIconName, String largeIconName, int argb) {

        try {
            if (isSelvedexDisabled())
                return;

            // Goes through the container's pushBridge options like setNotificationOption; failures
            // are logged and swallowed.
            PushBridge pushBridge = ((SdkInternal) this.componentFactory).pushBridge;

            pushBridge.options.setPushIconStyle(smallIconName, largeIconName, argb);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    public void setPushIconStyle(Context context, String smallIconName, String largeIconName) {
        // -1 stands for no color. setPushIconStyle(String, String, int) skips storing a color when
        // argb is -1.
        setPushIconStyle(context, smallIconName, largeIconName, -1);
    }

    public void setPushIconStyle(Context context, String smallIconName, String largeIconName, AdBrixRm.PushColor argb) {

        try {
            int colorIntValue;

            // Maps the enum to an opaque Color.rgb value, and unlisted colors become -1. WHITE
            // yields 0xFFFFFFFF, which as an int is also -1. A null enum throws inside the try and
            // is only logged.
            switch (argb) {

                case RED:
                    colorIntValue = Color.rgb(255, 0, 0);
                    break;
                case BLACK:
                    colorIntValue = Color.rgb(0, 0, 0);
                    break;
                case BLUE:
                    colorIntValue = Color.rgb(0, 0, 255);
                    break;
                case WHITE:
                    colorIntValue = Color.rgb(255, 255, 255);
                    break;
                case GREEN:
                    colorIntValue = Color.rgb(0, 255, 0);
                    break;
                case YELLOW:
                    colorIntValue = Color.rgb(255, 255, 0);
                    break;
                default:
                    colorIntValue = -1;
                    break;
            }

            ((SdkInternal) this.componentFactory).pushBridge.options.setPushIconStyle(smallIconName, largeIconName, colorIntValue);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }


    public void setPushIconStyle(String smallIconName, String largeIconName, int argb) {

        try {
            ConfigurationHolder controller = this.controller;

            // Both icon names are saved on every call, even when null. The color is saved only
            // when argb is not -1, so an earlier stored color stays in place.
            AbxEvent notiIconSmall = new AbxEvent(AbxEventType.STRING_PUSH_DB_SMALL_ICON_NAME, smallIconName, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
            ((SdkController) controller).saveEvent(notiIconSmall);

            AbxEvent notiIconLarge = new AbxEvent(AbxEventType.STRING_PUSH_DB_LARGE_ICON_NAME, largeIconName, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
            ((SdkController) controller).saveEvent(notiIconLarge);

            if (argb != -1) {
                AbxEvent notiIconColor = new AbxEvent(AbxEventType.LONG_PUSH_DB_ARGB, (long) argb, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
                ((SdkController) controller).saveEvent(notiIconColor);
            }
        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set push properties", true);
        }
    }

    public void setStopPopUpFlag(boolean isStopEnabled) {
        // Stored as 1L for true and 0L for false; getStopPopUpFlag treats only 1 as set.
        if (isStopEnabled) {
            ConfigurationHolder controller = this.controller;

            AbxEvent pushPopupStopFlag = new AbxEvent(AbxEventType.LONG_POP_UP_STOP_FLAG, 1L, 5, "com.igaworks.v2.core.push.popup.AbxPopUpCommonDAO", true);
            ((SdkController) controller).saveEvent(pushPopupStopFlag);
        } else {
            ConfigurationHolder controller = this.controller;

            AbxEvent pushPopupStopFlag = new AbxEvent(AbxEventType.LONG_POP_UP_STOP_FLAG, 0L, 5, "com.igaworks.v2.core.push.popup.AbxPopUpCommonDAO", true);
            ((SdkController) controller).saveEvent(pushPopupStopFlag);
        }

    }

    public boolean getStopPopUpFlag() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            // An unset flag reads as -1 and so returns false, the same as an explicit 0.
            long stopPopUpValue = eventTracker.getValue(AbxEventType.LONG_POP_UP_STOP_FLAG, -1L);
            if (stopPopUpValue == 1L)
                result = true;
            else
                result = false;
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return result;
    }

    public void setNotificationChannel(String channelName, String channelDescription, int importance, boolean lightFlag) {

        ConfigurationHolder controller = this.controller;

        // Saves name, description, importance and the flag as four separate registry values. The
        // boolean becomes 1L or 0L under the channel vibrate key, which
        // getNotificationChannelVibrate reads.
        AbxEvent channelNameEvent = new AbxEvent(AbxEventType.STRING_PUSH_DB_NOTIFICATION_CHANNEL_NAME, channelName, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
        ((SdkController) controller).saveEvent(channelNameEvent);

        AbxEvent channelDescriptionEvent = new AbxEvent(AbxEventType.STRING_PUSH_DB_NOTIFICATION_CHANNEL_DESCRIPTION, channelDescription, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
        ((SdkController) controller).saveEvent(channelDescriptionEvent);

        AbxEvent channelImportanceEvent = new AbxEvent(AbxEventType.LONG_PUSH_DB_IMPORTANCE, (long) importance, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
        ((SdkController) controller).saveEvent(channelImportanceEvent);

        long lightFlagLongValue = 0L;
        if (lightFlag)
            lightFlagLongValue = 1L;

        AbxEvent channelLightFlagEvent = new AbxEvent(AbxEventType.LONG_PUSH_DB_NOTIFICATION_CHANNEL_VIBRATE, lightFlagLongValue, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
        ((SdkController) controller).saveEvent(channelLightFlagEvent);
    }

    public void setNotificationChannel(Context context, String channelName, String channelDescription, int importance, boolean lightFlag) {

        // This overload passes everything to PushAlarmHelper.setNotificationChannel instead of
        // saving registry values.
        PushAlarmHelper.setNotificationChannel(context, channelName, channelDescription, importance, lightFlag);
    }

    public void setNotificationDoNotDisturbEnable(Boolean value) {
        ConfigurationHolder controller = this.controller;

        // The switch is stored separately from the time range. isDoNotDisturb checks it first and
        // ignores the range while it is false.
        AbxEvent notificationDoNotDisturbEnable = new AbxEvent(AbxEventType.BOOLEAN_IS_DO_NOT_DISTURB_ENABLE, value, 5, "com.igaworks.v2.core.AdBrixRm", true);
        ((SdkController) controller).saveEvent(notificationDoNotDisturbEnable);
    }

    public void setNotificationDoNotDisturb(String startTime, String endTime) {
        ConfigurationHolder controller = this.controller;

        // Start and end are joined without a separator, and isDoNotDisturb reads them as two
        // four-digit HHmm blocks. For example, "2200" and "0700" are stored as "22000700".
        AbxEvent notificationDoNotDisturb = new AbxEvent(AbxEventType.STRING_DO_NOT_DISTURB_TIME_RANGE, startTime + endTime, 5, "com.igaworks.v2.core.AdBrixRm", true);
        ((SdkController) controller).saveEvent(notificationDoNotDisturb);
    }

    /**
     * Returns false when controller is null, the switch is off, or the range is unset or empty.
     * Otherwise characters 0-1 and 2-3 become the start hour and minute and 4-5 and 6-7 the end
     * hour and minute, applied to today's date. The current seconds are kept. A string shorter
     * than eight characters, or one with non-digits, throws inside the try and leaves false.
     */
    public boolean isDoNotDisturb() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        EventTracker eventTracker = controller.getDataRegistry();
        boolean enableDoNotDisturb = eventTracker.getValue(AbxEventType.BOOLEAN_IS_DO_NOT_DISTURB_ENABLE, false);
        if (enableDoNotDisturb == false) {
            return false;
        }
        eventTracker = controller.getDataRegistry();
        String timeRange = eventTracker.getValue(AbxEventType.STRING_DO_NOT_DISTURB_TIME_RANGE, (String) null);

        if (CommonUtils.isNullOrEmpty(timeRange)) {
            return false;
        }
        try {
            int fromHH = Integer.parseInt(timeRange.substring(0, 2));
            int frommm = Integer.parseInt(timeRange.substring(2, 4));
            Date fromDate = new Date();
            fromDate.setHours(fromHH);
            fromDate.setMinutes(frommm);

            int toHH = Integer.parseInt(timeRange.substring(4, 6));
            int tomm = Integer.parseInt(timeRange.substring(6, 8));
            Date toDate = new Date();
            toDate.setHours(toHH);
            toDate.setMinutes(tomm);

            // Example for "22000700" at 23:30: the start is today 22:00 and the end is today
            // 07:00. The end is before the start, so it moves to tomorrow 07:00, and 23:30 lies
            // between them, giving true.
            result = isDoNotDisturb(new Date(), fromDate, toDate);
        } catch (Exception e) {
            AbxLog.w(e, true);
        }

        return result;
    }


    /**
     * Mutates its toDate and date arguments, so callers should pass Date objects they do not need
     * afterwards.
     */
    public boolean isDoNotDisturb(Date date, Date fromDate, Date toDate) {

        // a range that ends before it starts runs past midnight
        if (toDate.before(fromDate)) {
            toDate.setDate(toDate.getDate() + 1);
        }

        // A time before the start can still be inside a window that wraps past midnight, but only
        // on the next day. Example: with 22:00 to 07:00, a time of 01:00 on day N is moved to
        // 01:00 on day N+1, which falls inside. A time of 12:00 is moved to 12:00 on day N+1,
        // which is after the end, so it is outside. The check compares calendar days, so it only
        // sees that toDate falls on a later day than fromDate.
        if (date.before(fromDate) && !toDate.before(new Date(fromDate.getYear(), fromDate.getMonth(), fromDate.getDate() + 1))) {
            date.setDate(date.getDate() + 1);
        }

        // Both comparisons are strict, so a time exactly equal to the start or the end counts as
        // outside.
        return date.after(fromDate) && date.before(toDate);
    }

    public boolean isPushAvailable() {
        // The checks run in this order and the first failing one logs its reason. True needs an
        // enabled SDK, both push flags on and a time outside quiet hours.
        if (isSelvedexDisabled()) {
            AbxLog.w("Push service is not available : due to SDK status (pause / stop / gdpr)", true);
            return false;
        }

        if (!getPushEnable()) {
            AbxLog.w("Push service is not available : push enable = false", true);
            return false;
        }

        if (!getOsPushEnable()) {
            AbxLog.w("Push service is not available : os push enable = false", true);
            return false;
        }

        if (isDoNotDisturb()) {
            AbxLog.w("it's DoNotDisturb time. push won't be shown.", true);
            return false;
        }

        return true;
    }

    public void showNotification(Context context, Intent intent) {
        // The runnable captures the parameters rather than the context field, which is also
        // overwritten here. It runs through the controller's unordered background action.
        this.context = context;

        Runnable onShowPush = new Runnable() {
            @Override
            public void run() {
                Context _context = context;
                Intent _intent = intent;

                PushBridge pushBridge = AbxFacade.this.pushBridge;

                NotificationStyle pushStyle = null;
                String action = _intent.getAction();
                // Remote pushes, identified by either the C2DM or the FCM receive action, carry
                // their JSON in the "abx:gf:fcm" extra. The payload is localized by buildPayload
                // with the device language before the style is chosen.
                if ("com.google.android.c2dm.intent.RECEIVE".equals(action) || "com.google.android.fcm.intent.RECEIVE".equals(action)) {
                    String dataString = _intent.getExtras().getString("abx:gf:fcm");
                    JSONObject jo;
                    try {
                        jo = new JSONObject(dataString);
                        JSONObject alert = jo.optJSONObject("custom_alert");
                        String langaugeCode = CommonUtils.getLanguage(_context);
                        AbxLog.d("Notification setting default language : " + langaugeCode, false);
                        JSONObject payload = PushAlarmHelper.buildPayload(langaugeCode, alert, jo);
                        String imgUrl = "";
                        // Style precedence: a non-empty "img" gives BigPictureStyle, otherwise a
                        // non-empty "big_text_body" gives BigTextStyle, otherwise the plain
                        // NotificationStyle. A payload that fails to parse leaves pushStyle null,
                        // so nothing is shown.
                        imgUrl = payload.has("img") && PushAlarmHelper.hasKey(payload, "img") ? payload.optString("img") : "";
                        if (!CommonUtils.isNullOrEmpty(imgUrl)) {
                            pushStyle = new BigPictureStyle(_context, _intent, pushBridge);
                        } else {
                            String bigtextBody = "";
                            bigtextBody = payload.has("big_text_body") && PushAlarmHelper.hasKey(payload, "big_text_body") ? payload.optString("big_text_body") : "";

                            if (!CommonUtils.isNullOrEmpty(bigtextBody)) {
                                pushStyle = new BigTextStyle(_context, _intent, pushBridge);
                            } else {
                                pushStyle = new NotificationStyle(_context, _intent, pushBridge);
                            }
                        }
                    } catch (Exception e) {
                        AbxLog.w("ERROR::Can't create JSON Object from received data", e, false);
                    }
                } else if ("com.igaworks.v2.core.pushServiceImplement.CLIENT_PUSH_RECEIVE".equals(action)) {
                    // Client pushes scheduled by the setBig...ClientPushEvent methods name their
                    // style in the "style" extra. Only the two big styles are recognized here;
                    // there is no plain fallback.
                    String style = _intent.getExtras().getString("style");
                    if (CommonUtils.isNullOrEmpty(style)) {
                        AbxLog.d("style is empty", false);
                    } else if ("BIG_TEXT_STYLE".equals(style)) {
                        pushStyle = new BigTextStyle(_context, _intent, pushBridge);
                    } else if ("BIG_PICTURE_STYLE".equals(style)) {
                        pushStyle = new BigPictureStyle(_context, _intent, pushBridge);
                    } else {
                        AbxLog.d("Doesn't match with local notification style", false);
                    }
                }

                // Reached with null for an unknown action, an empty or unknown style, or a JSON
                // failure. Returning here posts nothing.
                if (pushStyle == null) {
                    AbxLog.d("pushStyle is null", false);
                    return;
                }

                NotificationManager notificationManager = (NotificationManager) _context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The id comes from the style object. Notifying with an id that is already shown
                // replaces that notification.
                int id = pushStyle.notificationId;
                notificationManager.notify(id, pushStyle.builder.getNotification());

                AbxLog.d("showNotification id: " + id, false);
            }
        };

        this.runInBackGroundWithoutOrder(onShowPush);
    }

    public void pushEventTracking(JSONObject pushData) {
        // Logs "open_push" only while the lifecycle's sdkRunning flag is set; otherwise the event
        // is dropped. Values are type-prefixed before the JSON is converted to a map.
        if (((SdkInternal) this.componentFactory).lifecycle.sdkRunning.get()) {
            AnalyticsEvent event =
                    new AnalyticsEvent("abx", "open_push",
                            CommonUtils.getMapFromJSONObject(
                                    CommonUtils.parseValueWithDataType(pushData, CommonUtils.FixType.PREFIX)), 0L, 0L);

            ((SdkController) controller).logEvent(event);
        }
    }

    public void processPushOpen(Intent intent) {

        // Uses the stored context field, so it is whichever Context the last lifecycle or push
        // call left behind.
        Context context = this.getContext();

        Bundle bundle = intent.getExtras();
        // Remote open: the deep link URL and JSON are copied only when non-empty, and the
        // resulting JSON string goes to the remote push listener. The click listener then gets the
        // full model, and tracking parameters, if present, are logged as "open_push".
        if (intent.getAction().equals("com.igaworks.v2.core.pushServiceImplement.REMOTE_PUSH_OPEN_CLICKED")) {

            AbxLog.d("Start open-push tracking", true);

            AdBrixRm.AbxRemotePushModel abxPush = new AdBrixRm.AbxRemotePushModel(context, bundle);


            JSONObject obj = new JSONObject();
            try {
                if (!CommonUtils.isNullOrEmpty(abxPush.deeplinkUrl)) {
                    obj.put("deep_link_url", abxPush.deeplinkUrl);
                }

                if (!CommonUtils.isNullOrEmpty(abxPush.deeplinkJson)) {
                    obj.put("deep_link_json", abxPush.deeplinkJson);
                }

            } catch (JSONException e) {
                AbxLog.w("parsing error", false);
            }

            // Both listeners are optional. A missing one is logged and the remaining steps still
            // run.
            PushEventHub remoteHub = PushEventHub.getInstance();
            String remoteMessage = obj.toString();
            PushEventHub.RemotePushListener remoteListener = remoteHub.remotePushListener;
            if (remoteListener == null) {
                AbxLog.w("RemotePushMessageListener is null", false);
            } else {
                remoteListener.onTouchRemotePush(remoteMessage);
            }

            PushEventHub clickHub = PushEventHub.getInstance();
            if (CommonUtils.isNull(clickHub.remotePushClickListener)) {
                AbxLog.w("onRemotePushClickListener is null", false);
            } else {
                clickHub.remotePushClickListener.onClick(new OnRemotePushClickResult(context, abxPush));
            }
            if (abxPush.isOpenPushEventParamAvailable()) {

                // Tracking is called on the facade held by the hub, so it depends on that field
                // being set.
                PushEventHub.getInstance().facade.pushEventTracking(abxPush.toOpenPushEventParamJson());
            } else {
                AbxLog.e("Selvedex push tracking parameters don't exist!", false);
            }


        } else if (intent.getAction().equals("com.igaworks.v2.core.pushServiceImplement.LOCAL_PUSH_OPEN_CLICKED")) {
            // Local open: the extra name tells the style, "bigPushProperties" for big text and
            // "bigPictureProperties" for big picture. These match the keys written when the alarm
            // was scheduled, and big text wins if both are present.
            if (bundle.getString("bigPushProperties") != null) {

                String localMessage = bundle.getString("bigPushProperties");
                PushEventHub.LocalPushListener localListener = PushEventHub.getInstance().localPushListener;
                if (localListener == null) {
                    AbxLog.w("LocalPushMessageListener is null", false);
                } else {
                    localListener.onTouchLocalPush(localMessage);
                }
                // If the stored JSON is invalid, handleLocalPush still runs with an empty object,
                // after the listener has already received the raw string.
                JSONObject data = new JSONObject();
                try {
                    data = new JSONObject(localMessage);
                } catch (JSONException e) {
                    AbxLog.w(e, true);
                }
                PushEventHub.getInstance().handleLocalPush(context, data);
            } else if (bundle.getString("bigPictureProperties") != null) {
                String localMessage = bundle.getString("bigPictureProperties");
                PushEventHub.LocalPushListener localListener = PushEventHub.getInstance().localPushListener;
                if (localListener == null) {
                    AbxLog.w("LocalPushMessageListener is null", false);
                } else {
                    localListener.onTouchLocalPush(localMessage);
                }

                JSONObject data = new JSONObject();

                try {
                    data = new JSONObject(localMessage);
                } catch (JSONException e) {
                    AbxLog.w(e, true);
                }
                PushEventHub.getInstance().handleLocalPush(context, data);
            } else {
                AbxLog.d("ERROR :: can't call back local push msg ", true);
            }
        } else {
            AbxLog.d("Doesn't match with selvedex push open action", true);

        }
    }


    /**
     * Schedules a big text local notification to fire getSecond() seconds from now. It returns
     * early when the SDK is disabled, the properties are null, or the app-level push flag is off.
     * A delay of 0 is accepted, and any negative value is rejected.
     */
    public void setBigTextClientPushEvent(Context ctx, AdBrixRm.BigTextPushProperties bigtextPushProperties, boolean isBootReceiverEnabled) {

        if (isSelvedexDisabled()) {
            return;
        }

        if (bigtextPushProperties == null) {
            AbxLog.d("bigTextPushProperties are null!", false);
            return;
        }

        if (!getPushEnable()) {
            AbxLog.w("Push service is not available : push enable = false", false);
            return;
        }

        Context context = ctx;
        final AdBrixRm.BigTextPushProperties bigTextPushProperties = bigtextPushProperties;

        PushBridge pushBridge = this.pushBridge;

        if (bigTextPushProperties.getSecond() < 0L) {

            AbxLog.e("Wrong input parameters! Second parmeter must be a positive integer.", false);
            return;
        } else {

            AbxLog.d("PushBridge :: Big Text Client Push ! ", true);
            // Example: getSecond() of 30 at time T milliseconds gives T + 30000. RTC_WAKEUP ties
            // the alarm to wall-clock time and wakes the device.
            final long unixTimePushTime = System.currentTimeMillis() + bigTextPushProperties.getSecond() * 1000L;

            Intent alarmIntent = new Intent("com.igaworks.v2.core.pushServiceImplement.CLIENT_PUSH_RECEIVE");
            alarmIntent.setClass(context, AbxPushReceiver.class);
            Bundle alarmIntentParams = new Bundle();
            // The boot-receiver choice travels as "alwaysIsShown". The properties JSON goes under
            // "bigPushProperties", which processPushOpen later reads.
            alarmIntentParams.putBoolean("alwaysIsShown", isBootReceiverEnabled);
            alarmIntentParams.putString("style", "BIG_TEXT_STYLE");
            String bigTextPushProps = bigTextPushProperties.toJSONObject().toString();
            if (bigTextPushProps != null) {
                alarmIntentParams.putString("bigPushProperties", bigTextPushProps);
            }
            alarmIntent.putExtras(alarmIntentParams);


            // The event id is the PendingIntent request code and is also passed to
            // pushBridge.schedule with the fire time, so one id identifies both the alarm and the
            // stored record.
            PushAlarmHelper.setAlarm(context
                    , AlarmManager.RTC_WAKEUP, unixTimePushTime
                    , PendingIntent.getBroadcast(context, bigTextPushProperties.getEventId(), alarmIntent, PushAlarmHelper.getPendingIntentFlags(context)));

            pushBridge.schedule(bigTextPushProperties.getBigContentTitle(), bigTextPushProperties.getContentText(), bigTextPushProperties.getEventId(), unixTimePushTime, 1);
        }
    }


    /**
     * Mirrors the big text path, using "BIG_PICTURE_STYLE" and the "bigPictureProperties" extra.
     */
    public void setBigPictureClientPushEvent(Context ctx, AdBrixRm.BigPicturePushProperties bigPushPushProperties, boolean isBootReceiverEnabled) {

        if (isSelvedexDisabled()) {
            return;
        }

        if (bigPushPushProperties == null) {
            AbxLog.d("bigPicturePushProperties are null!", false);
            return;
        }

        if (!getPushEnable()) {
            AbxLog.w("Push service is not available : push enable = false", false);
            return;
        }

        Context context = ctx;
        final AdBrixRm.BigPicturePushProperties bigPicturePushProperties = bigPushPushProperties;
        PushBridge pushBridge = this.pushBridge;

        if (bigPicturePushProperties.getSecond() < 0L) {
            AbxLog.e("Wrong input parameters! Second parmeter must be a positive integer.", false);
            return;
        } else {

            AbxLog.d("PushBridge :: Big Picture Client Push ! ", true);
            final long unixTimePushTime = System.currentTimeMillis() + bigPicturePushProperties.getSecond() * 1000L;

            Intent alarmIntent = new Intent("com.igaworks.v2.core.pushServiceImplement.CLIENT_PUSH_RECEIVE");
            alarmIntent.setClass(context, AbxPushReceiver.class);
            Bundle alarmIntentParams = new Bundle();
            alarmIntentParams.putBoolean("alwaysIsShown", isBootReceiverEnabled);
            alarmIntentParams.putString("style", "BIG_PICTURE_STYLE");


            String bigPicturePushProps = bigPicturePushProperties.toJSONObject().toString();
            if (bigPicturePushProps != null) {
                alarmIntentParams.putString("bigPictureProperties", bigPicturePushProps);
            }

            alarmIntent.putExtras(alarmIntentParams);
            PushAlarmHelper.setAlarm(context
                    , AlarmManager.RTC_WAKEUP, unixTimePushTime
                    , PendingIntent.getBroadcast(context, bigPicturePushProperties.getEventId(), alarmIntent, PushAlarmHelper.getPendingIntentFlags(context)));

            pushBridge.schedule(bigPicturePushProperties.getBigContentTitle(), bigPicturePushProperties.getContentText(), bigPicturePushProperties.getEventId(), unixTimePushTime, 1);
        }
    }


    public void cancelClientPushEvent(Context context, int scheduleID) {
        if (isSelvedexDisabled()) {
            return;
        }
        PushBridge pushBridge = this.pushBridge;
        // Cancellation by id is delegated to ClientPushCanceller together with this facade's
        // pushBridge.
        ClientPushCanceller.cancel(context, scheduleID, pushBridge);
    }


    public void cancelClientPushEvent(Context context, int[] scheduleIDs) {
        if (isSelvedexDisabled()) {
            return;
        }

        // Each id is cancelled in turn, and an empty array does nothing. A null array throws
        // NullPointerException.
        for (int i = 0; i < scheduleIDs.length; i++) {
            ClientPushCanceller.cancel(context, scheduleIDs[i], pushBridge);
        }
    }

    public void cancelClientPushEventAll(Context context) {
        if (isSelvedexDisabled()) {
            return;
        }

        // The registration list is built in full before the first cancel. When the SDK is disabled
        // this method returns early, and getPushEventList would also yield an empty list.
        List<LocalPushRegistration> registrations = this.getRegisteredLocalPushNotification();
        for (LocalPushRegistration r : registrations) {
            this.cancelClientPushEvent(context, r.eventId);
        }
    }

    /**
     * Entries missing "eventId" or "notification_time", or holding the wrong type, throw
     * JSONException and are skipped. The result can therefore be shorter than the stored array.
     */
    public List<LocalPushRegistration> getRegisteredLocalPushNotification() {
        List<LocalPushRegistration> notifications = new ArrayList<LocalPushRegistration>();
        JSONArray PushEvents = this.getPushEventList();

        for (int i = 0; i < PushEvents.length(); i++) {
            try {
                JSONObject PushEvent = PushEvents.getJSONObject(i);
                int eventId = PushEvent.getInt("eventId");
                long notificationTime = PushEvent.getLong("notification_time");
                notifications.add(new LocalPushRegistration(eventId, notificationTime));
            } catch (JSONException e) {
                continue;
            }
        }
        return notifications;
    }

    /**
     * Every failure path yields an empty array: a disabled SDK, a JSON error from the store, or
     * any other exception, such as a store that is not a PushEventStore.
     */
    public JSONArray getPushEventList() {
        try {
            if (isSelvedexDisabled())
                return new JSONArray();

            PushBridge pushBridge = ((SdkInternal) componentFactory).pushBridge;
            JSONArray pushEvents;
            try {
                pushEvents = ((PushEventStore) pushBridge.eventStore).getPushEventList();
            } catch (JSONException e) {
                AbxLog.e(e, true);
                pushEvents = new JSONArray();
            }
            return pushEvents;
        } catch (Exception e) {
            AbxLog.e(e, true);
        }

        return new JSONArray();
    }

    /**
     * Keeps a JSON array of seen notification ids in the registry and reports whether id is
     * already in it, appending id either way. Example: with "[3,7]" stored, id 7 returns true and
     * stores "[3,7,7]", while id 9 returns false and stores "[3,7,9]". Id 0 never counts as a
     * duplicate. An unparsable stored string returns false without saving.
     */
    public boolean checkDuplicatedNotification(int id) {

        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        String notificationEvent = "";
        JSONArray notiIds = new JSONArray();
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            notificationEvent = eventTracker.getValue(AbxEventType.STRING_ABX_NOTIFICATION_ID, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        // On the first call nothing is stored, so the list starts empty and id becomes its only
        // entry.
        if (CommonUtils.isNullOrEmpty(notificationEvent)) {
            saveNotificationId(notiIds, id);
            return false;
        }

        boolean isDup = false;
        try {
            notiIds = new JSONArray(notificationEvent);
            for (int i = 0; i < notiIds.length(); i++) {
                int iId = notiIds.getInt(i);
                if (iId != 0 && iId == id) {
                    AbxLog.w("duplicate notification: " + id, true);
                    isDup = true;
                }
            }
        } catch (JSONException e) {
            AbxLog.w("Invalid json array", e, true);
            return isDup;
        }

        saveNotificationId(notiIds, id);
        return isDup;
    }

    /**
     * Appends in place to the caller's array and writes the whole array back as one string value.
     * Nothing here removes old ids.
     */
    public final void saveNotificationId(JSONArray idList, int id) {
        ConfigurationHolder controller = this.controller;

        idList.put(id);

        AbxEvent abxEvent = new AbxEvent(AbxEventType.STRING_ABX_NOTIFICATION_ID, idList.toString(), 5, "com.igaworks.v2.core.push.PushController", true);
        ((SdkController) controller).saveEvent(abxEvent);
    }


    public void insertPushData(String pushDataJsonStr) {
        SdkController controller = (SdkController) this.controller;
        // The raw JSON string is passed through unchanged; parsing happens in the controller.
        controller.submit2(SdkController.ControllerAction.INSERT_PUSH_DATA, pushDataJsonStr);
    }

    /**
     * Each push-option getter reads a LONG value and narrows it to int. The default when unset or
     * on failure is 0 for importance, visibility and priority, -1 for ARGB, and 1 for the light
     * and vibrate flags.
     */
    public int getImportance() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return 0;

        controller.getDataRegistry();
        int importance = 0;
        try {

            EventTracker eventTracker = controller.getDataRegistry();
            importance = (int) eventTracker.getValue(AbxEventType.LONG_PUSH_DB_IMPORTANCE, 0L);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return importance;
    }

    public int getVisibility() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return 0;

        controller.getDataRegistry();
        int visibility = 0;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            visibility = (int) eventTracker.getValue(AbxEventType.LONG_PUSH_DB_VISIBILITY, 0L);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return visibility;
    }

    /**
     * -1 matches the no-color value that setPushIconStyle skips storing.
     */
    public int getARGB() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return -1;

        controller.getDataRegistry();
        int argb = -1;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            argb = (int) eventTracker.getValue(AbxEventType.LONG_PUSH_DB_ARGB, -1L);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return argb;
    }

    public PushEventHub getPushController() throws PushControllerNotReadyException {
        // Throws PushControllerNotReadyException instead of returning null, so the listener
        // setters fail loudly before the hub is set.
        if (this.pushController == null) {
            throw new PushControllerNotReadyException();
        }
        return this.pushController;
    }

    public void setLocalPushMessageListener(AdBrixRm.onTouchLocalPushListener listener) {
        // Adapts the public listener to the hub's listener type with a method reference. A null
        // listener throws NullPointerException when the reference is evaluated.
        getPushController().localPushListener = listener::onTouchLocalPush;
    }

    public void setRemotePushMessageListener(AdBrixRm.onTouchRemotePushListener listener) {
        getPushController().remotePushListener = listener::onTouchRemotePush;
    }

    public int getPriority() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return 0;

        controller.getDataRegistry();
        int priority = 0;
        try {

            EventTracker eventTracker = controller.getDataRegistry();
            priority = (int) eventTracker.getValue(AbxEventType.LONG_PUSH_DB_PRIORITY, 0L);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return priority;
    }

    public int getNotificationChannelLight() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return 1;

        controller.getDataRegistry();
        int lightFlag = 1;
        try {

            EventTracker eventTracker = controller.getDataRegistry();
            lightFlag = (int) eventTracker.getValue(AbxEventType.LONG_PUSH_DB_NOTIFICATION_CHANNEL_LIGHT, 1L);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return lightFlag;
    }

    public int getNotificationChannelVibrate() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return 1;

        controller.getDataRegistry();
        int vibrateFlag = 1;
        try {

            EventTracker eventTracker = controller.getDataRegistry();
            vibrateFlag = (int) eventTracker.getValue(AbxEventType.LONG_PUSH_DB_NOTIFICATION_CHANNEL_VIBRATE, 1L);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return vibrateFlag;
    }

    /**
     * Stacking strings are returned as stored, so an unset value comes back as null rather than
     * "". The empty string is returned only when controller is null or the lookup throws.
     */
    public String getStackingContentText() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String result = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            result = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_STACKING_CONTENT_TEXT, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return result;
    }

    public String getStackingBigContentTitle() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String result = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            result = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_STACKING_BIG_CONTENT_TITLE, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return result;
    }

    public String getStackingBigContentSummaryText() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String result = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            result = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_STACKING_BIG_CONTENT_SUMMARY_TEXT, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return result;
    }

    public String getStackingContentTitle() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String result = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            result = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_STACKING_CONTENT_TITLE, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return result;
    }

    /**
     * When no small icon name is stored, this logs it and returns null.
     */
    public String getSmallIconName() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String smallIconName = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            smallIconName = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_SMALL_ICON_NAME, (String) null);
            if (smallIconName == null)
                AbxLog.d("ERROR :: can't get small_icon_value", true);

        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return smallIconName;
    }

    /**
     * Same rule as the small icon: an unset name is logged and returned as null.
     */
    public String getLargeiconName() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String largeIconName = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            largeIconName = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_LARGE_ICON_NAME, (String) null);
            if (largeIconName == null)
                AbxLog.d("ERROR :: can't get large_icon_value", true);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return largeIconName;
    }

    /**
     * Only a stored 1 means true; an unset value reads as 0.
     */
    public boolean getUseStacking() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            long pushUseStacking = eventTracker.getValue(AbxEventType.LONG_PUSH_DB_USE_STACKING, 0L);
            if (pushUseStacking == 1L) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return result;
    }

    public boolean getUseTitleforStacking() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            long useTitle = eventTracker.getValue(AbxEventType.LONG_PUSH_DB_USE_TITLE_FOR_STACKING, 0L);
            if (useTitle == 1L) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return result;
    }


    /**
     * Stores the two booleans as 1L or 0L, which getUseStacking and getUseTitleforStacking read
     * back. Failures are logged and swallowed.
     */
    public void setStackingNotificationOption(boolean useStacking, boolean useTitleForStacking, String contentText, String titleForStackingContent, String summaryTitle, String titleForSummary) {
        try {
            ConfigurationHolder controller = this.controller;

            AbxEvent pushUseStacking = new AbxEvent(AbxEventType.LONG_PUSH_DB_USE_STACKING, useStacking ? 1L : 0L, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
            ((SdkController) controller).saveEvent(pushUseStacking);

            AbxEvent pushUseTitleforStacking = new AbxEvent(AbxEventType.LONG_PUSH_DB_USE_TITLE_FOR_STACKING, useTitleForStacking ? 1L : 0L, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true);
            ((SdkController) controller).saveEvent(pushUseTitleforStacking);

        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set stacking option properties", true);
        }
    }

    /**
     * An unset channel name is returned as null; "" only for a null controller or a failing
     * lookup.
     */
    public String getNotificationChannelName() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String name = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            name = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_NOTIFICATION_CHANNEL_NAME, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return name;
    }

    public String getNotificationChannelDescription() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return "";

        controller.getDataRegistry();
        String description = "";
        try {
            EventTracker eventTracker = controller.getDataRegistry();
            description = eventTracker.getValue(AbxEventType.STRING_PUSH_DB_NOTIFICATION_CHANNEL_DESCRIPTION, (String) null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        return description;
    }

    public Context getContext() {
        return this.context;
    }

    public void setAppScanEnable(boolean enable) {
        // Only logs a deprecation message and changes no state.
        AbxLog.d("AbxApplicationScan:: DEPRECATED!!!", true);
    }

    public void setCountInterval(int countInterval) {
        ((SdkInternal) this.componentFactory).uploadPolicy.countInterval = countInterval;
        AbxLog.v("set EventUploadCountInterval : " + countInterval, true);
    }

    public void setTimeInterval(int timeInterval) {
        UploadPolicy uploadPolicy = ((SdkInternal) this.componentFactory).uploadPolicy;
        uploadPolicy.timeInterval = timeInterval;
        // The timer is cancelled and started again so it is rebuilt with the new interval value.
        uploadPolicy.cancelTimer();
        uploadPolicy.startTimer();
        AbxLog.v("set EventUploadTimeInterval : " + timeInterval, true);
    }

    public void printSdkState() {
        // A null container is only logged. Otherwise the tracker's state is printed through
        // DateTimeUtils.printState.
        if (CommonUtils.isNull(this.componentFactory)) {
            AbxLog.e("componentsFactory is null", false);
            return;
        }
        DateTimeUtils.printState(((SdkInternal) this.componentFactory).tracker);
    }

    /**
     * Shuts the executor down first, so it accepts no new tasks while already submitted ones still
     * run. It then closes the settings module's writable database through SdkFacade's storage.
     */
    public void stopController() {
        SdkController sdkController;
        sdkController = (SdkController) this.controller;
        ExecutorService executor = sdkController.executor;
        if (executor != null) {
            executor.shutdown();
        }

        SdkModule settings = sdkController.settings;
        if (settings != null) {
            ((SdkFacade) settings).storage.sqLiteHelper.getWritableDatabase().close();
        }
    }
    /**
     * Custom events use the "custom" category and go straight to logEvent rather than through
     * submit2.
     */
    public void event(final String name) {
        AnalyticsEvent event = new AnalyticsEvent("custom", name, null, 0L, 0L);
        ((SdkController) this.controller).logEvent(event);
    }

    public void event(final String name, final org.json.JSONObject properties) {
        AnalyticsEvent event = new AnalyticsEvent("custom", name, CommonUtils.getMapFromJSONObject(properties), 0L, 0L);

        ((SdkController) this.controller).logEvent(event);
    }

    /**
     * Events in the "abx" category go directly to logEvent; the properties are converted to a map
     * first.
     */
    public void postAbxEvent(final String name, final org.json.JSONObject properties) {
        AnalyticsEvent event = new AnalyticsEvent("abx", name, CommonUtils.getMapFromJSONObject(properties), 0L, 0L);
        ((SdkController) this.controller).logEvent(event);
    }

    /**
     * Sends many property objects under one event name, along with the order id key, through
     * submit2 with LOG_SAME_EVENT_WITH_PAGING.
     */
    public void postSameAbxEvent(String name, String orderIdKey, List<org.json.JSONObject> properties) {
        SdkController controller = (SdkController) this.controller;
        controller.submit2(SdkController.ControllerAction.LOG_SAME_EVENT_WITH_PAGING, name, orderIdKey, properties);

    }

    public void postAbxEvent(final String name) {
        AnalyticsEvent event = new AnalyticsEvent("abx", name, null, 0L, 0L);
        ((SdkController) this.controller).logEvent(event);
    }

    public String getSDKVersion() {
        return "2.4.0.0";
    }

    /**
     * Returns true only when no last first-open id is stored; a null controller or a failing
     * lookup gives false. deeplink and deeplinkWithIntent forward only when this is false.
     */
    public boolean isFirstOpenTriggered() {
        ConfigurationHolder controller = this.controller;
        if (controller == null)
            return false;

        controller.getDataRegistry();
        boolean result = false;
        try {

            EventTracker eventTracker = controller.getDataRegistry();
            String deviceId = eventTracker.getValue(AbxEventType.STRING_LAST_FIRSTOPEN_ID, (String) null);
            if (deviceId == null) {
                result = true;
            }
        } catch (Exception e) {
            AbxLog.w("getDataRegistry is called before controller.startcontroller.", e, true);
        }
        return result;
    }

    public boolean isForeground() {
        // Reflects the lifecycle foreground flag, which onPause clears on the calling thread.
        return ((SdkInternal) this.componentFactory).lifecycle.foreground.get();
    }

    public boolean isSelvedexDisabled() {
        try {
            // Passes the registry and an empty Runnable to DateTimeUtils.isDisabled. If that
            // throws, the SDK is treated as enabled and false is returned.
            return DateTimeUtils.isDisabled(this.controller.getDataRegistry(), () -> {
            });
        } catch (Exception e) {
            AbxLog.e(e, true);
            return false;
        }
    }

    public void requestGetAttributionData(String appkey, AdBrixRm.GetAttributionDataCallback callback) {
        SdkController controller = (SdkController) this.controller;
        // The app key and callback go to GET_ATTRIBUTION_DATA through submit2.
        controller.submit2(SdkController.ControllerAction.GET_ATTRIBUTION_DATA, appkey, callback);
    }

}
