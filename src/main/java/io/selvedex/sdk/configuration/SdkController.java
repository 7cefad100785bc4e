/*
 * Turns SDK calls into ControllerTask commands run on an ExecutorService, and swaps the current
 * AbxContext between default, stopped and restarted variants. submit decides whether a command
 * runs at once or waits. Before the flush point, ON_RESUME commands go to resumeQueue and most
 * others to etcQueue, and they are replayed once INITIALIZE has been submitted and the
 * install-referrer flag reads true. On most paths, each task's dispatch casts its positional args
 * by action type, forwards them to abxContext, and then has the context process its event buffer.
 * Registry listeners, disableSDK and onRestartCompleted move the controller between stopped and
 * restarted states.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.igaworks.v2.core.AdBrixRm;

import io.selvedex.sdk.a.ComponentFactory;
import io.selvedex.sdk.a.SdkContainer;
import io.selvedex.sdk.core.SdkInternal;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.d.AbxContext;
import io.selvedex.sdk.d.DefaultAbxContext;
import io.selvedex.sdk.d.RestartedAbxContext;
import io.selvedex.sdk.d.StoppedAbxContext;
import io.selvedex.sdk.data.SdkVersion;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.ForgetMeRequest;
import io.selvedex.sdk.domain.model.SdkState;
import io.selvedex.sdk.domain.model.UserInfoSnapshot;
import io.selvedex.sdk.domain.model.UserPropertyMap;
import io.selvedex.sdk.h.AbxEvent;
import io.selvedex.sdk.h.AbxEventType;
import io.selvedex.sdk.i.ForgetMeRequestBuilder;
import io.selvedex.sdk.j.ApiCall;
import io.selvedex.sdk.facade.ConfigChangeListener;
import io.selvedex.sdk.facade.EventTracker;
import io.selvedex.sdk.facade.ForgetMeCallback;
import io.selvedex.sdk.facade.SdkFacade;
import io.selvedex.sdk.m.SdkModule;
import io.selvedex.sdk.n.PreInitializationException;
import io.selvedex.sdk.p.PauseSdk;
import io.selvedex.sdk.event.AnalyticsEvent;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.w.DateTimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The constructor sets nothing, so these public fields must be assigned before use. Entry methods
 * check the fields they need, then log and return while those fields are still null.
 */
public class SdkController implements ConfigurationHolder {

    //////////////////////////////////////////////////
    // Component Holder
    //////////////////////////////////////////////////
    public SdkModule settings;
    /**
     * Every dispatched command is forwarded to this object. changeABXContext mirrors a replacement
     * into the SdkInternal holder, but the CHANGE_ABX_CONTEXT command only assigns this field.
     */
    public AbxContext abxContext;


    //////////////////////////////////////////////////
    // Internal Component
    //////////////////////////////////////////////////
    public ExecutorService executor;
    public ComponentFactory components;
    /**
     * Cast to SdkInternal wherever it is used, for session, deeplink, action-history, lifecycle,
     * memory and context access. While it is null, the guarded methods log and return early.
     */
    public SdkContainer componentHolder;
    /**
     * AbxEvent-keyed registry holding GDPR, stop, version, key and ID state. getDataRegistry
     * throws rather than return it while it is null.
     */
    public EventTracker dataRegistry;

    /**
     * Becomes true as soon as INITIALIZE is submitted, not when initialization finishes. From then
     * on, the referrer, restart, delete, push-data and unordered-background actions skip the
     * queues.
     */
    public boolean initialized = false;
    /**
     * ON_RESUME tasks held until the flush point. flushQueuedEvents then runs only the head and
     * discards the rest.
     */
    public Queue<ControllerTask> resumeQueue;
    /**
     * All other held tasks, replayed in arrival order. Queued LOG_EVENT entries get their id and
     * timestamp at replay time.
     */
    public Queue<ControllerTask> etcQueue;

    /**
     * Set only when flushQueuedEvents has run a queued ON_RESUME after initialization. Afterwards,
     * every submit goes straight to the executor.
     */
    public boolean flushed = false;
    /**
     * While true, a further RESTART_SDK command returns without running either of its callbacks.
     * onRestartCompleted clears it.
     */
    public boolean restartInProgress = false;
    /**
     * While true, a further DELETE_USER_DATA_AND_STOP_SDK command returns silently. It is cleared
     * in the delete call's onComplete.
     */
    public boolean deleteInProgress = false;

    /**
     * Pairs an action with positional arguments whose order and types are fixed by that action's
     * dispatch case. A wrong type makes the cast fail at run time, and run then logs the command
     * and drops it.
     */
    public static class ControllerCommand {
        public ControllerAction type;
        public Object[] args;

        public ControllerCommand(ControllerAction type, Object... args) {
            this.type = type;
            this.args = args;
        }
    }

    /**
     * Commands accepted by dispatch. A constant added without a matching case reaches the default
     * branch, which throws, and run logs the command and drops it.
     */
    public enum ControllerAction {
        CHANGE_ABX_CONTEXT,
        INITIALIZE,
        REQUEST_INSTALL_REFERRER,
        SAVE_USER_PROPERTY,
        SAVE_USER_PROPERTY_WITHOUT_EVENT,
        CLEAR_USER_PROPERTY,
        GET_USER_ID,
        LOGIN,
        LOGOUT,
        LOG_EVENT,
        LOG_SAME_EVENT_WITH_PAGING,
        FLUSH_ALL_EVENTS,
        ON_RESUME,
        ON_PAUSE,
        DEEPLINK,
        DEEPLINK_WITH_INTENT,
        GDPR_FORGET_ME,
        PUT_DATA_REGISTRY,
        RUN_IN_BACKGROUND_IN_ORDER,
        RUN_IN_BACKGROUND_WITHOUT_ORDER,
        DELETE_USER_DATA_AND_STOP_SDK,
        RESTART_SDK,

        FETCH_ACTION_HISTORY_FROM_SERVER,
        INSERT_PUSH_DATA,
        GET_ACTION_HISTORY,
        GET_ALL_ACTION_HISTORY,
        DELETE_ACTION_HISTORY,
        DELETE_ALL_ACTION_HISTORY,

        CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB,
        CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB,

        FETCH_IN_APP_MESSAGE,
        GET_ALL_IN_APP_MESSAGE,
        OPEN_IN_APP_MESSAGE,
        DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS,

        GET_ATTRIBUTION_DATA;
    }

    /**
     * Inner class, so dispatch reads and replaces the controller's abxContext, dataRegistry and
     * progress flags directly from the executor thread.
     */
    public class ControllerTask implements Runnable {

        public ControllerCommand command;

        public ControllerTask(ControllerAction type, Object... args) {
            this.command = new ControllerCommand(type, args);
        }

        @Override
        public void run() {
            try {
                // A task without a command only drains the context's event buffer.
                if (command == null) {
                    abxContext.processEventBuffer();
                    return;
                }
                // A PreInitializationException is only logged as a warning, so the command is not
                // retried. Any other exception reaches the outer catch, which logs an error naming
                // the command and skips it.
                try {
                    dispatch(command);
                } catch (PreInitializationException ex) {
                    String preInitializationMessage = "초기화전에 호출되었습니다. 하지만 초기화 이후 안전하게 처리됩니다.";
                    AbxLog.w(command.type + "\n"
                            + String.format(preInitializationMessage + " 메시지 : %s", ex.toString()), true);
                }
            } catch (Exception e) {
                AbxLog.e(String.format("메시지를 처리하는 도중 에러가 발생했습니다. 해당 메시지는 무시합니다. 메시지 : %s", command.type.toString()), e, true);
            }
        }

        /**
         * Cases that break fall through to processEventBuffer at the end. Cases that return early
         * (GDPR already set, delete or restart already synced, in progress or refused) skip it.
         */
        public final void dispatch(ControllerCommand command) {
            switch (command.type) {
                case CHANGE_ABX_CONTEXT: {
                    // Assigns directly, bypassing changeABXContext's same-class check and the
                    // SdkInternal mirror.
                    abxContext = (AbxContext) command.args[0];
                }
                break;

                case INITIALIZE: {
                    Context context = (Context) command.args[0];
                    String appKey = (String) command.args[1];
                    String secretKey = (String) command.args[2];
                    // On success, logMessage switches to DefaultAbxContext. On failure, logError
                    // stops the SDK with the error message.
                    abxContext.initialize(context, appKey, secretKey)
                            .onSuccess(this::logMessage)
                            .onFailure(this::logError);
                }
                break;

                case REQUEST_INSTALL_REFERRER: {
                    abxContext.requestInstallReferrer();
                }
                break;

                case SAVE_USER_PROPERTY: {
                    UserPropertyMap map = (UserPropertyMap) command.args[0];
                    abxContext.updateUserProperty(map);
                }
                break;

                case SAVE_USER_PROPERTY_WITHOUT_EVENT: {
                    UserPropertyMap map = (UserPropertyMap) command.args[0];
                    abxContext.updateUserPropertyWithoutEvent(map);
                }
                break;

                case CLEAR_USER_PROPERTY: {
                    abxContext.resetUserProperties();
                }
                break;

                case GET_USER_ID: {
                    Completion<String, Throwable> callback = (Completion<String, Throwable>) command.args[0];
                    abxContext.getUserId(callback);
                }
                break;

                case LOGIN: {
                    String userId = (String) command.args[0];
                    // The callback is optional: when only the user id is passed, args has length 1
                    // and null is forwarded.
                    Completion<String, Throwable> callback = command.args.length == 2 ? (Completion<String, Throwable>) command.args[1] : null;
                    abxContext.login(userId, callback);
                }
                break;

                case LOGOUT: {
                    // With no arguments, args is empty and logout receives a null callback.
                    Completion<String, Throwable> callback = command.args.length == 1 ? (Completion<String, Throwable>) command.args[0] : null;
                    abxContext.logout(callback);
                }
                break;

                case LOG_EVENT: {
                    AnalyticsEvent event = (AnalyticsEvent) command.args[0];
                    abxContext.logEvent(event);
                }
                break;

                case LOG_SAME_EVENT_WITH_PAGING: {
                    String groupId = (String) command.args[0];
                    String eventId = (String) command.args[1];
                    List eventParamMapList = (List) command.args[2];
                    abxContext.logPageViews(groupId, eventId, eventParamMapList);
                }
                break;

                case FLUSH_ALL_EVENTS: {
                    Completion<String, Throwable> callback = (Completion<String, Throwable>) command.args[0];
                    abxContext.flushAllEvents(callback);
                }
                break;

                case ON_RESUME: {
                    Activity activity = (Activity) command.args[0];
                    abxContext.onResume(activity);
                }
                break;

                case ON_PAUSE: {
                    abxContext.onPause();
                }
                break;

                case DEEPLINK: {
                    Activity activity = (Activity) command.args[0];
                    abxContext.deeplink(activity);
                }
                break;

                case DEEPLINK_WITH_INTENT: {
                    Intent intent = (Intent) command.args[0];
                    abxContext.deeplinkWithIntent(intent);
                }
                break;

                // The request is skipped only when GDPR is already synced and the forget-me flag
                // is already set. In every other case the request is attempted and the SDK is
                // stopped.
                case GDPR_FORGET_ME: {

                    if (DateTimeUtils.isGdprSynced(dataRegistry, () -> {
                    })) {
                        AbxLog.i("Set GDPR Sync set:: " + DateTimeUtils.isGdprForgetMeSet(dataRegistry), true);

                        if (DateTimeUtils.isGdprForgetMeSet(dataRegistry)) {
                            AbxLog.i("Set GDPR is already set the 'true'", true);
                            return;
                        }
                    }

                    // settings must be an SdkFacade here, or this cast throws and run logs and
                    // drops the command. Its registry and container supply the request body and
                    // the API client.
                    SdkFacade facade = (SdkFacade) settings;
                    try {
                        ForgetMeCallback callback = new ForgetMeCallback(facade);
                        ApiCall apiCall = new ApiCall<>(callback, facade.dataRegistry);
                        ForgetMeRequest request = new ForgetMeRequestBuilder(facade.dataRegistry).build();
                        // Failures while building or sending the request are only logged, so the
                        // save and disableSDK below run whatever the call's outcome.
                        apiCall.execute(((SdkInternal) facade.container).getApiClient().forgetMe(request), false);
                    } catch (Exception e) {
                        AbxLog.e("GDPR Request Error: ", e, true);
                    }
                    facade.dataRegistry.save();
                    // Switches to StoppedAbxContext. disableSDK may immediately restart if
                    // needsUserRestore holds.
                    disableSDK("GDPR FORGET ME");
                }
                break;

                case PUT_DATA_REGISTRY: {
                    AbxEvent event = (AbxEvent) command.args[0];
                    abxContext.putDataRegistry(event);
                }
                break;

                case RUN_IN_BACKGROUND_IN_ORDER: {
                    Runnable runnable = (Runnable) command.args[0];
                    runnable.run();
                }
                break;

                // args are fcmId, onSuccess and onFail, in that order. Either callback may be
                // null.
                case DELETE_USER_DATA_AND_STOP_SDK: {
                    String fcmId = (String) command.args[0];
                    Runnable onSuccess = (Runnable) command.args[1];
                    Runnable onFail = (Runnable) command.args[2];

                    // Proceeds only when the user is not already deleted and GDPR is not synced.
                    // requestGdprForgetMe is handed to the sync check as its callback. Otherwise
                    // onFail runs and the command returns.
                    if (!DateTimeUtils.isUserDeleted(dataRegistry) && !DateTimeUtils.isGdprSynced(dataRegistry, SdkController.this::requestGdprForgetMe)) {
                        DateTimeUtils.refreshSdkState(dataRegistry);
                        SdkState state = DateTimeUtils.getSdkState(dataRegistry);

                        // An already-synced deletion counts as success without another server
                        // call.
                        if (state == SdkState.DELETE_SYNCED) {
                            AbxLog.d("Delete user data already synced!", true);

                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                            return;
                        }

                        // A duplicate request while one is pending returns without calling
                        // onSuccess or onFail.
                        if (deleteInProgress) {
                            AbxLog.d("Delete API is already processing!", true);
                            return;
                        }

                        deleteInProgress = true;

                        // The flag is cleared and the SDK stopped in onComplete, whichever outcome
                        // occurred.
                        abxContext.deleteUserData(fcmId)
                                .onSuccess(it -> {
                                    if (onSuccess != null) {
                                        onSuccess.run();
                                    }
                                })
                                .onFailure(it -> {
                                    if (onFail != null) {
                                        onFail.run();
                                    }
                                })
                                .onComplete(() -> {
                                    deleteInProgress = false;
                                    disableSDK("SDK STOPPED");
                                });
                        break;
                    }

                    if (onFail != null) {
                        onFail.run();
                    }

                    AbxLog.d("deleteUserDataAndStopSDK is failed due to (gdpr || pause || stop)", false);
                    return;
                }

                // Same flow as the delete case, but checks INIT_RESTART_SYNCED and
                // restartInProgress. Completion goes to onRestartCompleted, which clears the flag
                // and, if the context is stopped, switches to RestartedAbxContext and
                // reinitializes.
                case RESTART_SDK: {
                    String fcmId = (String) command.args[0];
                    Runnable onSuccess = (Runnable) command.args[1];
                    Runnable onFail = (Runnable) command.args[2];

                    if (!DateTimeUtils.isUserDeleted(dataRegistry) && !DateTimeUtils.isGdprSynced(dataRegistry, SdkController.this::requestGdprForgetMe)) {
                        DateTimeUtils.refreshSdkState(dataRegistry);
                        SdkState state = DateTimeUtils.getSdkState(dataRegistry);

                        if (state == SdkState.INIT_RESTART_SYNCED) {
                            AbxLog.d("Restart already synced!", true);

                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                            return;
                        }

                        if (restartInProgress) {
                            AbxLog.d("InitRestart API is already processing!", true);
                            return;
                        }

                        restartInProgress = true;

                        abxContext.restartSdk(fcmId)
                                .onSuccess(it -> {
                                    if (onSuccess != null) {
                                        onSuccess.run();
                                    }
                                })
                                .onFailure(it -> {
                                    if (onFail != null) {
                                        onFail.run();
                                    }
                                })
                                .onComplete(SdkController.this::onRestartCompleted);
                        break;
                    }

                    if (onFail != null) {
                        onFail.run();
                    }

                    AbxLog.d("restartSDK is failed due to (gdpr || pause || stop)", false);
                    return;
                }

                // args are action name, id type, property list and handler.
                case FETCH_ACTION_HISTORY_FROM_SERVER: {
                    String actionName = (String) command.args[0];
                    ActionHistoryIdType eventIdType = (ActionHistoryIdType) command.args[1];
                    List<UserPropertyMap> eventPropertyList = (List<UserPropertyMap>) command.args[2];
                    Completion handler = (Completion) command.args[3];
                    abxContext.getActionHistory(actionName, eventIdType, eventPropertyList, handler);
                }
                break;

                case INSERT_PUSH_DATA: {
                    String data = (String) command.args[0];
                    abxContext.insertPushData(data);
                }
                break;

                // The int casts unbox Integer arguments. A Long or null here throws, and run drops
                // the command.
                case GET_ACTION_HISTORY: {
                    int startId = (int) command.args[0];
                    int endId = (int) command.args[1];
                    List<String> actionNames = (List<String>) command.args[2];
                    Completion handler = (Completion) command.args[3];
                    abxContext.getActionHistoryRange(startId, endId, actionNames, handler);
                }
                break;

                case GET_ALL_ACTION_HISTORY: {
                    List<String> logEventIdList = (List<String>) command.args[0];
                    Completion<Empty, Throwable> handler = (Completion<Empty, Throwable>) command.args[1];
                    abxContext.getActionHistoryByIds(logEventIdList, handler);
                }
                break;

                case DELETE_ACTION_HISTORY: {
                    String name = (String) command.args[0];
                    String id = (String) command.args[1];
                    // The timestamp must be passed boxed as a Long; an Integer fails this cast.
                    long eventTimeStampLong = (long) command.args[2];
                    Completion<Empty, Throwable> handler = (Completion<Empty, Throwable>) command.args[3];
                    abxContext.deleteActionHistory(name, id, eventTimeStampLong, handler);
                }
                break;

                case DELETE_ALL_ACTION_HISTORY: {
                    String name = (String) command.args[0];
                    ActionHistoryIdType idType = (ActionHistoryIdType) command.args[1];
                    Completion<Empty, Throwable> handler = (Completion<Empty, Throwable>) command.args[2];
                    abxContext.deleteAllActionHistory(name, idType, handler);
                }
                break;

                case CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB: {
                    Completion<Empty, Throwable> handler = (Completion<Empty, Throwable>) command.args[0];
                    abxContext.clearSyncedActionHistory(handler);
                }
                break;

                case CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB: {
                    abxContext.clearAllActionHistoryInLocalDb();
                }
                break;

                case FETCH_IN_APP_MESSAGE: {
                    Completion<Empty, Throwable> handler = (Completion<Empty, Throwable>) command.args[0];
                    abxContext.fetchInAppMessage(handler);
                }
                break;

                case GET_ALL_IN_APP_MESSAGE: {
                    Completion handler = (Completion) command.args[0];
                    abxContext.getAllInAppMessage(handler);
                }
                break;

                case OPEN_IN_APP_MESSAGE: {
                    String id = (String) command.args[0];
                    Completion handler = (Completion) command.args[1];
                    abxContext.openInAppMessage(id, handler);
                }
                break;

                case DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS: {
                    abxContext.deleteAllInAppMessageDbContents();
                }
                break;

                case GET_ATTRIBUTION_DATA: {
                    String userDefineId = (String) command.args[0];
                    AdBrixRm.GetAttributionDataCallback callback = (AdBrixRm.GetAttributionDataCallback) command.args[1];
                    // Unlike the other forwarding cases, the registry is passed along with the
                    // caller's arguments.
                    abxContext.getAttributionData(userDefineId, callback, dataRegistry);
                }
                break;

                // Runs on the same executor as every other task. The difference from the ordered
                // variant is only that submit lets it skip the queues once initialized.
                case RUN_IN_BACKGROUND_WITHOUT_ORDER:
                    ((Runnable) command.args[0]).run();
                    break;


                // Reached only by a constant added without a case. run logs the exception.
                default: {
                    throw new IllegalStateException("Unexpected value: " + command.type);
                }
            }

            // Reads abxContext now, so a context replaced by this very command processes the
            // buffer.
            abxContext.processEventBuffer();
        }

        private void logMessage(String message) {
            // changeABXContext ignores this when the current context is already a
            // DefaultAbxContext.
            changeABXContext(new DefaultAbxContext(componentHolder, settings));
            AbxLog.d(message, true);
        }

        private void logError(Throwable throwable) {
            disableSDK(throwable.getMessage());
            AbxLog.w(throwable.getMessage(), true);
        }
    }

    public SdkController() {
    }

    /**
     * Routes a command to the executor or to a holding queue. Example: a LOG_EVENT submitted first
     * is queued with its id and timestamp cleared. INITIALIZE then runs and sets initialized. An
     * ON_RESUME submitted while the referrer flag is true is queued, and flushQueuedEvents runs it
     * at once and sets flushed. The queued LOG_EVENT is then replayed with a fresh id and
     * timestamp.
     */
    public final void submit(ControllerAction type, Object... args) {
        // Before the controller is started, the command is dropped, not queued.
        if (executor == null || etcQueue == null || resumeQueue == null) {
            AbxLog.d("controller.submit is called before controller.startcontroller", true);
            return;
        }

        // A shut-down executor is replaced with a new single-thread one, so later submits still
        // run.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        // Once initialized, these five actions run immediately even before the flush point.
        if (initialized && type == ControllerAction.REQUEST_INSTALL_REFERRER) {
            runTask(executor, new ControllerTask(type, args));
        } else if (initialized && type == ControllerAction.RUN_IN_BACKGROUND_WITHOUT_ORDER) {
            runTask(executor, new ControllerTask(type, args));
        } else if (initialized && type == ControllerAction.RESTART_SDK) {
            runTask(executor, new ControllerTask(type, args));
        } else if (initialized && type == ControllerAction.DELETE_USER_DATA_AND_STOP_SDK) {
            runTask(executor, new ControllerTask(type, args));
        } else if (initialized && type == ControllerAction.INSERT_PUSH_DATA) {
            runTask(executor, new ControllerTask(type, args));
        } else {
            if (flushed) {
                runTask(executor, new ControllerTask(type, args));
            } else {
                // INITIALIZE always runs at once and sets initialized right after submitting.
                // initialized therefore does not mean initialization succeeded.
                if (type == ControllerAction.INITIALIZE) {
                    runTask(executor, new ControllerTask(type, args));
                    initialized = true;
                } else if (type == ControllerAction.ON_RESUME) {
                    // ON_RESUME waits even after initialization, because running a queued resume
                    // is what sets flushed.
                    resumeQueue.offer(new ControllerTask(type, args));
                } else {
                    if (type == ControllerAction.LOG_EVENT) {
                        AnalyticsEvent event = (AnalyticsEvent) args[0];
                        if (event != null) {
                            // Clearing these lets fillLogEventTimestamp stamp the event when it is
                            // replayed, replacing any values from the call.
                            event.logEventId = null;
                            event.eventTimeStamp = null;
                            args = new Object[]{event};
                        }
                    }
                    etcQueue.offer(new ControllerTask(type, args));
                }
            }
            // Checked on each queued submit until flushed. As soon as the referrer flag is true,
            // flushQueuedEvents drains etcQueue even if no ON_RESUME has arrived yet, and in that
            // case flushed stays false.
            if (!flushed && isInstallReferrerCompleted()) {
                flushQueuedEvents();
                // Drains anything still left in etcQueue, stamping LOG_EVENT tasks the same way.
                if (flushed) {
                    while (!etcQueue.isEmpty()) {
                        ControllerTask task = etcQueue.poll();
                        if (task != null) {
                            task = fillLogEventTimestamp(task);
                            runTask(executor, task);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the action and the submitting thread, then hands the task to the given executor.
     */
    public final void runTask(ExecutorService service, ControllerTask task) {
        AbxLog.d("submit()->" + task.command.type + " Thread: " + Thread.currentThread().getName(), true);
        service.submit(task);
    }

    /**
     * Throws NullPointerException instead of returning null when the registry is unset.
     */
    @Override
    public EventTracker getDataRegistry() throws NullPointerException {
        return Objects.requireNonNull(this.dataRegistry);
    }

    /**
     * Must run after dataRegistry is set. It marks the registry ready and subscribes handlers that
     * each receive the old and new AbxEvent for their key.
     */
    public void registerConfigListeners() {
        dataRegistry.ready = true;

        dataRegistry.addListener(AbxEventType.LONG_S3_CONFIG_SELVEDEX_PAUSE, this::onPauseChanged);
        dataRegistry.addListener(AbxEventType.LONG_S3_CONFIG_SELVEDEX_ALL_STOP, this::onAllStopChanged);

        List<AbxEventType> eventTypeList = Arrays.asList(
                AbxEventType.STRING_LAST_FIRSTOPEN_ID,
                AbxEventType.STRING_LAST_DEEPLINK_ID,
                AbxEventType.STRING_LAST_OPEN_ID,
                AbxEventType.STRING_DFN_ID);
        // One listener instance is shared by the four ID keys; any change to them just persists
        // the registry.
        ConfigChangeListener firstOpenIdListener = this::onFirstOpenIdChanged;
        for (AbxEventType eventType : eventTypeList) {
            dataRegistry.addListener(eventType, firstOpenIdListener);
        }
        dataRegistry.addListener(AbxEventType.STRING_SDK_VERSION, this::onSdkVersionChanged);

        // Fetch-mode changes can clear stored in-app messages through onInAppFetchModeChanged.
        dataRegistry.addListener(AbxEventType.INT_IN_APP_MESSAGE_FETCH_MODE_VALUE, this::onInAppFetchModeChanged);
    }

    // Config 관련
    private void onPauseChanged(AbxEvent oldValue, AbxEvent newValue) {
        // A value of 1 runs PauseSdk and then stops the SDK. Other values are ignored, and a
        // non-long value is only logged.
        try {
            if (newValue.getLongValue() == 1) {
                new PauseSdk(settings).execute();

                disableSDK("Selvedex Pause");
            }
        } catch (AbxEvent.TypeMismatchException e) {
            AbxLog.e(e, true);
        }
    }

    private void onAllStopChanged(AbxEvent oldValue, AbxEvent newValue) {
        try {
            // A value of 1 stops the SDK without running PauseSdk. A non-long value is only
            // logged.
            if (newValue.getLongValue() == 1) {
                disableSDK("Selvedex All Stop");
            }
        } catch (AbxEvent.TypeMismatchException e) {
            AbxLog.e(e, true);
        }
    }

    private void onFirstOpenIdChanged(AbxEvent oldValue, AbxEvent newValue) {
        dataRegistry.save();
    }

    private void onSdkVersionChanged(AbxEvent oldValue, AbxEvent newValue) {
        // With no previous version there is nothing to compare, so nothing is reset.
        if (oldValue == null) {
            return;
        }
        try {
            // Returns when compare ranks the old version at or above 2.3.0.0. Only older stored
            // versions have the in-app expiry and checksum reset below.
            if (SdkVersion.compare(oldValue.getStringValue(), "2.3.0.0") >= 0) {
                return;
            }
            AbxLog.d("SDKVersion changed, oldValue : " + oldValue.getStringValue() + ", newValue : " + newValue.getStringValue(), true);
            dataRegistry.set(new AbxEvent(AbxEventType.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, 0, 5, SdkController.class.getName(), true));
            dataRegistry.set(new AbxEvent(AbxEventType.STRING_IN_APP_MESSAGE_CHECKSUM, null, 5, SdkController.class.getName(), true));
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Submits the message cleanup through submit, so it is queued or run like any other command.
     */
    private void onInAppFetchModeChanged(AbxEvent oldValue, AbxEvent newValue) {
        if (oldValue == null) {
            return;
        }
        try {
            // Compares mapped modes, not raw ints: two values mapping to the same mode clear
            // nothing.
            if (DfnInAppMessageFetchMode.fromInteger(oldValue.getIntValue()) != DfnInAppMessageFetchMode.fromInteger(newValue.getIntValue())) {
                submit(ControllerAction.DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS);
            }
        } catch (AbxEvent.TypeMismatchException e) {
           AbxLog.e(e, true);
        }
    }

    public boolean needsUserRestore() {
        if (dataRegistry == null) {
            AbxLog.d("dataRegistry is null", true);
            return false;
        }

        boolean result = true;

        // A stored, non-empty DFN id ends the check with false.
        String dfnId = dataRegistry.getString(AbxEventType.STRING_DFN_ID, null);
        if (!CommonUtils.isNullOrEmpty(dfnId)) {
            return false;
        }

        result = result && DateTimeUtils.isGdprSynced(dataRegistry, () -> {
        });
        if (!result) {
            // Gdpr UserInfo 미동기화인 경우
            return false;
        }

        String version = dataRegistry.getString(AbxEventType.STRING_SDK_VERSION, null);
        result = result && isMigrationVersion(version);
        if (!result) {
            // Sdk 버전 2.3.1.6 ~ 2.3.1.8이 아닌 경우
            return false;
        }

        result = result && !DateTimeUtils.isUserDeleted(dataRegistry);
        if (!result) {
            return false;
        }

        result = result && DateTimeUtils.isRestoreNeeded(dataRegistry);
        if (!result) {
            return false;
        }

        return result;
    }

    public final boolean isMigrationVersion(String version) {
        if ("2.3.1.6".equals(version)) {
            return true;
        }
        if ("2.3.1.7".equals(version)) {
            return true;
        }
        if ("2.3.1.8".equals(version)) {
            return true;
        }
        return false;
    }

    /**
     * Puts the controller in the stopped state and winds down running components. When
     * needsUserRestore holds, it then clears the GDPR and stop flags and restarts through
     * onRestartCompleted.
     */
    public void disableSDK(String errorMessage) {
        if (componentHolder == null || settings == null) {
            AbxLog.d("controller.disableSDK is called before controller.startcontroller", true);
            return;
        }

        // Done before the component cleanup, so commands dispatched from here on reach the stopped
        // context. Calling this while already stopped keeps the existing stopped context and its
        // message, because changeABXContext rejects a same-class replacement.
        changeABXContext(new StoppedAbxContext(errorMessage, componentHolder, settings));

        SdkInternal sdk = (SdkInternal) componentHolder;
        if (CommonUtils.notNull(sdk.sessionTracker)) {
            sdk.sessionTracker.endSession();
        }
        if (CommonUtils.notNull(sdk.deeplinkHandler)) {
            sdk.deeplinkHandler.handle();
        }
        // Pending action-history entries are discarded after the flush.
        if (CommonUtils.notNull(sdk.actionHistory)) {
            sdk.actionHistory.flush();
            sdk.actionHistory.pending.clear();
        }

        if (needsUserRestore()) {
            AbxLog.d("restoreUser", true);
            if (dataRegistry == null) {
                AbxLog.d("dataRegistry is null", true);
                return;
            }
            // Resets both forget-me flags and both stop flags so the restart below starts from an
            // active state.
            dataRegistry.set(new AbxEvent(AbxEventType.LONG_GDPR_FORGETME, 0L, 5, SdkController.class.getName(), true));
            dataRegistry.set(new AbxEvent(AbxEventType.LONG_GDPR_FORGETME_SERVER_SYNC, 0L, 5, SdkController.class.getName(), true));
            dataRegistry.set(new AbxEvent(AbxEventType.BOOLEAN_IS_SDK_STOPPED, false, 5, SdkController.class.getName(), true));
            dataRegistry.set(new AbxEvent(AbxEventType.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, false, 5, SdkController.class.getName(), true));
            // The last first-open id is cleared only when no daily first-open date is stored.
            String dailyFirstOpenPrevDate = dataRegistry.getString(AbxEventType.STRING_DAILY_FIRST_OPEN_PREV_DATE, null);
            if (CommonUtils.isNullOrEmpty(dailyFirstOpenPrevDate)) {
                dataRegistry.set(new AbxEvent(AbxEventType.STRING_LAST_FIRSTOPEN_ID, null, 5, SdkController.class.getName(), true));
            }

            // Persists the reset values before onRestartCompleted reads the app key and secret and
            // submits INITIALIZE.
            dataRegistry.save();

            // onRestartCompleted finds the StoppedAbxContext just set, so it switches to
            // RestartedAbxContext and reinitializes. Its errors are only logged.
            try {
                onRestartCompleted();
            } catch (Exception e) {
                AbxLog.e(e, true);
            }
        }
    }

    /**
     * Reads the referrer-completed flag from component memory. Returns false before the controller
     * is started.
     */
    public final boolean isInstallReferrerCompleted() {
        if (CommonUtils.isNull(componentHolder)) {
            return false;
        }

        SdkInternal connector = (SdkInternal) componentHolder;
        InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(connector.context).build();
        return connector.memory.getBoolean(AbxEventType.BOOLEAN_IS_INSTALL_REFERRER_COMPLETED, false);
    }

    /**
     * Runs the head of resumeQueue only once initialized, marks flushed and discards the later
     * resumes. Then it replays etcQueue in order, so that resume is submitted ahead of commands
     * queued before it. Example: with three queued ON_RESUME tasks, only the first runs.
     */
    public void flushQueuedEvents() {
        AbxLog.d("flushQueuedEvent", true);

        if (CommonUtils.isNull(resumeQueue)) {
            AbxLog.d("onResumeQueue is null", true);
            return;
        }

        // Before initialization the resumes stay queued and flushed stays false, yet etcQueue is
        // still drained below.
        if (initialized && !resumeQueue.isEmpty()) {
            ControllerTask task = resumeQueue.poll();
            if (task != null) {
                runTask(executor, task);
            }
            flushed = true;
            resumeQueue.clear();
        }

        if (CommonUtils.isNull(etcQueue)) {
            AbxLog.d("etcQueue is null", true);
            return;
        }

        while (!etcQueue.isEmpty()) {
            ControllerTask task = etcQueue.poll();

            // 전송큐를 모두 비우고 LOG_EVENT 발생시간을 추가한다
            if (task != null) {
                // Tasks are handed to the executor here, not run on the calling thread.
                task = fillLogEventTimestamp(task);
                runTask(executor, task);
            }
        }
    }

    /**
     * Falls back to an empty snapshot with a null first argument when not started, or when the
     * provider throws.
     */
    public UserInfoSnapshot getCurrentUserPropertyModel() {
        try {
            if (componentHolder == null) {
                AbxLog.d("controller.getCurrentUserPropertyModel is called before controller.startcontroller", true);
                return new UserInfoSnapshot(null, new HashMap<>());
            }
            SdkInternal connector = (SdkInternal) componentHolder;
            return connector.infoProvider.snapshot();
        } catch (Exception e) {
            AbxLog.e(e, true);
            return new UserInfoSnapshot(null, new HashMap<>());
        }
    }

    /**
     * Stamps only LOG_EVENT tasks whose id and timestamp are both null. It takes a single
     * currentTimeMillis reading so that id and timestamp match, updates the event in place, and
     * wraps it in a new task. Any other task is returned unchanged.
     */
    public final ControllerTask fillLogEventTimestamp(ControllerTask task) {
        ControllerAction action = task.command.type;
        if (action != ControllerAction.LOG_EVENT) {
            return task;
        }
        AnalyticsEvent event = (AnalyticsEvent) task.command.args[0];
        if (event.logEventId == null && event.eventTimeStamp == null) {
            long currentTimeInMillis = System.currentTimeMillis();
            event.logEventId = CommonUtils.randomUUIDWithCurrentTime(currentTimeInMillis);
            event.eventTimeStamp = CommonUtils.getCurrentUTCInDBFormat(currentTimeInMillis);
            Object[] arg = {event};
            task = new ControllerTask(action, arg);
        }
        return task;
    }

    /**
     * Ignored before start, and when the new context has the same class as the current one. For
     * example, replacing one StoppedAbxContext with another is refused even if its message
     * differs. On success, the SdkInternal holder is updated too.
     */
    public void changeABXContext(AbxContext abxContext) {
        if (this.abxContext == null || componentHolder == null) {
            AbxLog.d("controller.changeABXContext is called before controller.startcontroller", true);
            return;
        }

        if (this.abxContext.getClass() == abxContext.getClass()) {
            AbxLog.d("Same ABXContext! : " + this.abxContext.getClass().getName() + ", Cannot change ABXContext!", true);
            return;
        }

        this.abxContext = abxContext;
        ((SdkInternal) componentHolder).abxContext = abxContext;
    }

    /**
     * Routed through submit, so before the flush point it is queued like other commands.
     */
    public void requestGdprForgetMe() {
        submit(ControllerAction.GDPR_FORGET_ME);
    }

    /**
     * Clears restartInProgress first, so even an early return leaves a new restart possible.
     */
    public void onRestartCompleted() {
        restartInProgress = false;

        if (abxContext == null || componentHolder == null || dataRegistry == null) {
            AbxLog.d("controller.onRestartCompleted is called before controller.startcontroller", true);
            return;
        }

        // Only a stopped context is restarted; otherwise the call just clears the flag.
        if (abxContext instanceof StoppedAbxContext) {
            changeABXContext(new RestartedAbxContext(componentHolder, settings));

            Context context = null;
            try {
                SdkInternal connector = (SdkInternal) componentHolder;
                context = connector.context;
            } catch (Exception e) {
                AbxLog.d(Arrays.toString(e.getStackTrace()), true);
            }

            // The credentials come from the registry, and null values are submitted as they are.
            String clientAppKey = dataRegistry.getString(AbxEventType.STRING_APPKEY, null);
            String clientSecretKey = dataRegistry.getString(AbxEventType.STRING_SECRETKEY, null);
            // INITIALIZE always reaches the executor at once, whether or not the queues have been
            // flushed.
            initialize(context, clientAppKey, clientSecretKey);

            SdkInternal sdk = (SdkInternal) componentHolder;
            // Cleared before the resume below is submitted.
            sdk.lifecycle.restartPending.set(false);

            // Sends a null activity. onResume sets the resumed flag before submitting ON_RESUME.
            onResume(null);
        }
    }

    public void initialize(Context context, String appkey, String secretKey) {
        submit(ControllerAction.INITIALIZE, context, appkey, secretKey);
    }

    public void requestInstallReferrer() {
        submit(ControllerAction.REQUEST_INSTALL_REFERRER);
    }

    public void logEvent(AnalyticsEvent event) {
        submit(ControllerAction.LOG_EVENT, event);
    }

    /**
     * componentHolder must already be set, because it is dereferenced before submit's started
     * check.
     */
    public void onResume(Activity activity) {
        ((SdkInternal) componentHolder).lifecycle.resumed.set(true);
        submit(ControllerAction.ON_RESUME, activity);
    }

    public void putDataRegistry(AbxEvent abxEvent) {
        submit(ControllerAction.PUT_DATA_REGISTRY, abxEvent);
    }
}
