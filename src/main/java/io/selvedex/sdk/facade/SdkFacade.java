/*
 * Exposes the SDK's public operations: logging events and page views, login and logout,
 * user-property updates, in-app message fetching and triggering, action history reads and deletes,
 * and SDK stop and restart. The constructor takes its collaborators from the container, cast to
 * SdkInternal, and builds the two local stores over the shared preference store and context.
 * Events pass the local event filter, then the server blocking policy, are built by
 * EventModelBuilder, queued in the EventBuffer, and their id is saved as the previous id before an
 * action key is dispatched to ActionRouter. Action history database and network work, plus push
 * parsing, runs on one single-thread executor, so those tasks run in submission order. stopSdk
 * wipes tables and preferences and shuts that executor down, and initializeRestart rebuilds the
 * tables and the executor, so queued action history calls only run again after a restart.
 */
package io.selvedex.sdk.facade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.igaworks.v2.core.AdBrixRm;

import io.selvedex.sdk.core.ChainResult;
import io.selvedex.sdk.core.EventBuffer;
import io.selvedex.sdk.core.BlockingPolicy;
import io.selvedex.sdk.core.EventDataSource;
import io.selvedex.sdk.core.SdkContainer;
import io.selvedex.sdk.core.SdkInternal;
import io.selvedex.sdk.core.ServiceRegistry;
import io.selvedex.sdk.core.ValueChain;
import io.selvedex.sdk.core.UserPropertiesStore;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionContent;
import io.selvedex.sdk.domain.model.ActionHistory;
import io.selvedex.sdk.domain.model.ActionHistoryError;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.InAppMessageRequest;
import io.selvedex.sdk.domain.model.UserPropertyMap;
import io.selvedex.sdk.domain.model.UserInfoSnapshot;
import io.selvedex.sdk.domain.model.InitRequest;
import io.selvedex.sdk.domain.model.SdkState;
import io.selvedex.sdk.domain.model.DeviceIdentity;
import io.selvedex.sdk.domain.model.CommonModel;
import io.selvedex.sdk.domain.model.ActionHistoryApiModel;
import io.selvedex.sdk.domain.model.ActionHistoryListModel;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.configuration.SdkController;
import io.selvedex.sdk.session.SessionState;
import io.selvedex.sdk.session.EventFilter;
import io.selvedex.sdk.actionhistory.ActionHistoryRepository;
import io.selvedex.sdk.actionhistory.ActionHistoryDbHelper;
import io.selvedex.sdk.device.DeviceInfoProvider;
import io.selvedex.sdk.datastore.AbxEvent;
import io.selvedex.sdk.datastore.AbxEventType;
import io.selvedex.sdk.builder.ActionHistoryRequestBuilder;
import io.selvedex.sdk.builder.ActionHistoryListBuilder;
import io.selvedex.sdk.builder.CommonModelBuilder;
import io.selvedex.sdk.builder.InitRequestBuilder;
import io.selvedex.sdk.builder.EventModelBuilder;
import io.selvedex.sdk.builder.InAppMessageRequestBuilder;
import io.selvedex.sdk.network.ApiCall;
import io.selvedex.sdk.network.HttpRequest;
import io.selvedex.sdk.preferences.LocalPreferences;
import io.selvedex.sdk.module.SdkModule;
import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.event.AnalyticsEvent;
import io.selvedex.sdk.inapp.ActionRouter;
import io.selvedex.sdk.ui.inappmessage.InAppMessageStore;
import io.selvedex.sdk.ui.inappmessage.InAppMessageDbHelper;
import io.selvedex.sdk.status.DateTimeUtils;

import tvbeacon.TvBeaconSender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SdkModule. Fields are public and are assigned once in the constructor, except
 * executor, which stopSdk shuts down and initializeRestart replaces, and connectivityManager,
 * which stopSdk sets.
 */
public class SdkFacade implements SdkModule {
  public ServiceRegistry serviceRegistry;

  /**
   * The container every method reads collaborators from. Most methods cast it to SdkInternal, so
   * any other implementation fails with ClassCastException at the first cast.
   */
  public SdkContainer component;

  // DAO
  public LikeProviders store;
  /**
   * In-app message DAO over the shared store. It stays null if the constructor failed before
   * reaching it, which is why logout checks it before deleting.
   */
  public InAppMessageStore inAppMessageDao;

  // MANAGER
  public DeviceInfoProvider deviceInfo;
  /**
   * Application context taken from the container. It is used for language lookup, request
   * builders, system services and the TV beacon.
   */
  public Context context;

  public SessionState sessionState;
  /**
   * Local action history repository. Its dbHelper is used directly for queries, deletes and table
   * creation or drop.
   */
  public ActionHistoryRepository actionHistoryRepository;
  /**
   * Single-thread executor that serializes action history queries, deletes, status checks and push
   * parsing. Each public entry point checks isShutdown and either reports "not available" or drops
   * the task.
   */
  public ExecutorService executor;
  /**
   * Local event filter keyed by name and namespace. It is consulted before the server-side
   * BlockingPolicy in every logging path.
   */
  public EventFilter eventFilter;

  /**
   * Assigned only inside stopSdk, where it is used to unregister networkCallback.
   */
  public ConnectivityManager connectivityManager;
  /**
   * When non-null, stopSdk unregisters it. A null value makes that step a no-op.
   */
  public ConnectivityManager.NetworkCallback networkCallback;

  /**
   * Assignment order matters, because store and context must be read before the two repositories
   * that take them are built. If any step throws, the exception is logged and every field after
   * that step stays null.
   */
  public SdkFacade(SdkContainer component) {
    this.component = component;
    try {

      // The cast throws when the container is not an SdkInternal. The catch below then leaves all
      // collaborators unset.
      SdkInternal sdkInternal = (SdkInternal) component;

      store = sdkInternal.getStore();
      context = sdkInternal.getContext();
      inAppMessageDao = new InAppMessageStore(context, store);
      deviceInfo = sdkInternal.getDeviceInfo();
      actionHistoryRepository = new ActionHistoryRepository(context, store);
      // A fresh single-thread executor, so push parsing and action history tasks submitted later
      // run one after another in order.
      executor = Executors.newSingleThreadExecutor();
      sessionState = sdkInternal.getSessionState();
      eventFilter = sdkInternal.getEventFilter();
      //통합액션 최초 route 초기화
      ActionRouter.getInstance().init(sdkInternal);

    } catch (Exception e) {
      // Construction never throws to the caller. A failure shows up only in the log and as null
      // fields.
      AbxLog.e(e, true);
    }
  }

  /**
   * Dispatches the given event model into the event buffer
   */
  public static void sendEvent(EventModel eventModel, EventBuffer eventBuffer) {
    // A null completion is passed, so the buffer gives no per-event callback for page view events
    // sent this way.
    eventBuffer.enqueue(eventModel, null);
  }

  /**
   * Detect whether logEvent is blocked or not
   */
  public static Boolean isLogEventBlocked(
      final AnalyticsEvent event,
      final BlockingPolicy policy
  ) {
    // The policy turns the event into its own block key and checks that key. The login and logout
    // variants below do the same thing for their fixed events.
    return policy.isBlocked(policy.toBlockKey(event));
  }

  /**
   * Detect whether login is blocked or not
   */
  public static Boolean isLoginBlocked(
      final AnalyticsEvent event,
      final BlockingPolicy policy
  ) {
    return policy.isBlocked(policy.toBlockKey(event));
  }

  /**
   * Detect whether logout is blocked or not
   */
  public static Boolean isLogoutBlocked(final AnalyticsEvent event, final BlockingPolicy policy) {
    return policy.isBlocked(policy.toBlockKey(event));
  }

  /**
   * Clear UserProperties
   */
  public static void clearUserProperties(final UserPropertiesStore userProperties) {
    // Clears the in-memory map first, then removes the persisted LAST_USER_PROPERTY entry, then
    // saves, so both memory and preferences end up empty. The cast assumes the store's preferences
    // are LocalPreferences.
    userProperties.properties.clear();
    LocalPreferences localPreferences = (LocalPreferences) userProperties.preferences;
    if (localPreferences.sharedPreferences.contains("LAST_USER_PROPERTY")) {
      localPreferences.sharedPreferences.edit().remove("LAST_USER_PROPERTY").apply();
    }
    userProperties.save();
  }

  /**
   * Dispatches event to its destination
   */
  public static void dispatchEvent(EventModel eventModel, EventBuffer eventBuffer) {
    // Same behaviour as sendEvent. logEvent uses this one, and it also gives no per-event
    // callback.
    eventBuffer.enqueue(eventModel, null);
  }

  /**
   * Retrieves userId
   */
  public String getUserId() {
    // Reads the user id from the container's user info snapshot. This is not the controller model
    // that isUserIdMatched uses.
    UserInfoSnapshot userInfoModel = ((SdkInternal) component)
        .userInfo
        .getSnapshot();
    // A missing map or one with no user_id yields an empty string, which callers treat as "no
    // user".
    if (CommonUtils.isNullOrEmpty(userInfoModel.properties)) {
      return "";
    }
    if (!userInfoModel.properties.containsKey("user_id")) {
      return "";
    }
    // Stored values carry a type prefix, so the raw value looks like "string:alice".
    String fixedUserId = (String) userInfoModel.properties.get("user_id");
    if (!CommonUtils.isNullOrEmpty(fixedUserId)) {
      // Strips the seven-character "string:" prefix, so "string:alice" becomes "alice". A null
      // stored value skips this step and is returned as null.
      fixedUserId = fixedUserId.substring(7); // "string:" 제거
    }

    return fixedUserId;
  }

  /**
   * Executes user expires event
   */
  public void logout(final Completion<Result<Response>> completion) {
    // A fixed abx:logout event with no properties yet. Its properties are filled in below, after
    // the block checks pass.
    final AnalyticsEvent event = new AnalyticsEvent(
        "abx",
        "logout",
        null,
        0L,
        0L
    );

    // The local filter is checked first. A blocked logout reports an error to the completion and
    // skips every side effect below, including the property reset.
    if (eventFilter.isBlocked(event.name, event.namespace)) {
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("event is blocked"));
      }
      return;
    }
    // An absent BlockingPolicy maps to false, so logout proceeds when the container has no policy.
    Boolean isBlocked = ValueChain.of(component::getBlockingPolicy)
        .map((BlockingPolicy policy) -> isLogoutBlocked(event, policy))
        .orElse(false);
    if (isBlocked) {
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("event is blocked"));
      }
      return;
    }

    // Read before resetUserProperties, because the reset clears the stored user_id this value
    // comes from.
    String prevUserId = getUserId();
    // Set to true whenever a user id was stored before logout. For example, stored "string:bob"
    // gives prevUserId "bob" and true.
    boolean isUserIdChanged = !CommonUtils.isNullOrEmpty(prevUserId);
    JSONObject logoutProperties = new JSONObject();
    try {
      logoutProperties.put("abx:is_user_id_changed", isUserIdChanged);
      logoutProperties.put("abx:prev_user_id", prevUserId);
    }catch (JSONException e){
      AbxLog.e("parsing error: ",e,true);
    }
    // Values are rewritten with their data-type prefix, the same form as the stored "string:" user
    // id, then turned back into a map.
    event.properties = CommonUtils.getMapFromJSONObject(CommonUtils.parseValueWithDataType(logoutProperties, CommonUtils.FixType.PREFIX));

    // The reset runs before createEventModel, so the logout event is built from the already
    // cleared user properties store.
    resetUserProperties(); // 수집 이벤트 userproperties clear

    // Queued on the executor, so the ActionHistory row delete happens after this method returns
    // and after any tasks already queued.
    clearActionHistory(); // ActionHistory local DB clear

    // Cached in-app messages are tied to a user only in USER_ID fetch mode, so they are deleted
    // only in that mode.
    if(this.isFetchModeUserId()){
      if(this.inAppMessageDao == null)
        AbxLog.w("inAppMessageDAO is null", false);
      else
        this.inAppMessageDao.deleteAll();// InAppMessage ALL Data, Table Delete
    }
    // Returns null when the container has no UserPropertiesStore. That case is reported to the
    // completion below.
    final EventModel eventModel = createEventModel(event); // 수집이벤트 생성

    if (eventModel == null) {
      AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("repositoryImpl::logEvent error!! eventModel is null"));
      }
      return;
    }
    // Read straight from the SdkInternal field instead of through getEventBuffer, so a null field
    // is checked explicitly.
    EventBuffer eventBuffer = ((SdkInternal) component).eventBuffer;
    if (CommonUtils.isNull(eventBuffer)) {
      AbxLog.e("eventBuffer is null", true);
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("eventBuffer is null"));
      }
      return;
    }

    // The completion goes to the buffer, which owns the success or failure callback from here on.
    eventBuffer.enqueue(eventModel, completion);
    // This event's id becomes the stored previous id, so the next event built can reference it.
    store.save(new AbxEvent(AbxEventType.STRING_PREV_ID, event.id, 5, SdkFacade.class.getName(), true));

    Context context = ((SdkInternal) component).context;
    if(CommonUtils.isNull(context)){
      AbxLog.e("context is null",true);
      return;
    }

    // A flush happens only when the app is in the foreground, no session is started and the event
    // name is "end_session".
    boolean isEventBufferFlush = !DateTimeUtils.isInBackground(context)
        && !this.sessionState.started.get() && event.name.equals("end_session");

    // Flush data
    if (isEventBufferFlush) {
      flushEventBuffer();
    }
    // reset user properties
    resetUserProperties();
    // logout 통합액션 트리거 처리
    triggerInAppMessage(joinWithColon("abx", "logout"));
  }

  /**
   * Executes user login event
   */
  public void login(final String userId, final Completion<Result<Response>> completion) {
    // A fixed abx:login event. Its only property, the is-user-id-changed flag, is set after the
    // block checks.
    final AnalyticsEvent event = new AnalyticsEvent(
        "abx",
        "login",
        null,
        0L,
        0L
    );

    // A blocked login reports an error and returns before the user id is stored or any trigger
    // fires.
    if (eventFilter.isBlocked(event.name, event.namespace)) {
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("event is blocked"));
      }
      return;
    }
    // With no BlockingPolicy the login is treated as not blocked.
    Boolean isBlocked = ValueChain.of(component::getBlockingPolicy)
        .map((BlockingPolicy policy) -> isLoginBlocked(event, policy))
        .orElse(false);
    if (isBlocked) {
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("event is blocked"));
      }
      return;
    }

    // The single property records whether the given id differs from the stored one. It is prefixed
    // with its type like every other property.
    HashMap<String, Object> loginProperties = new HashMap<>();
    // Compared before the new id is written below, so the result reflects the previous user.
    boolean isUserIdMatched = isUserIdMatched(userId);
    Boolean isUserIdChanged = !isUserIdMatched;
    CommonUtils.FixType fixType = CommonUtils.FixType.PREFIX;
    loginProperties.put("abx:is_user_id_changed", CommonUtils.getParseValueWithDataType(isUserIdChanged, fixType));
    event.properties = loginProperties;

    // user_id 를 로컬 user properties 에 반영
    AdBrixRm.UserProperties userProperties = new AdBrixRm.UserProperties();
    // The user id goes through the public user-properties builder, so it gets the same JSON form
    // as properties set by the app.
    userProperties.setAttrs("user_id", userId);
    JSONObject propertiesJson = userProperties.propertiesJson;
    UserPropertyMap userPropertyMap = new UserPropertyMap();
    UserInfoSnapshot userInfoModel = ((SdkController) ((SdkInternal) component).controller)
        .getCurrentUserPropertyModel();
    // The JSON is truncated to maxPropertyKeys keys, then each value is tagged with its data type
    // before being copied.
    JSONObject parsedProperties = CommonUtils.parseValueWithDataType(
        CommonUtils.truncate(propertiesJson, ((SdkInternal) component).config.maxPropertyKeys),
        fixType
    );
    Iterator<String> keys = parsedProperties.keys();
    // The count starts at the number of properties already stored, so the limit covers old and new
    // keys together. For example, with a limit of 100 and 100 stored keys, the loop stops on its
    // first key and nothing is copied.
    int size = userInfoModel.properties.size();
    while (keys.hasNext()) {
      String key = keys.next();
      if (size >= ((SdkInternal) component).config.maxPropertyKeys) {
        AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + ((SdkInternal) component).config.maxPropertyKeys, true);
        break;
      }
      try {
        // A JSONException on one key is logged and that key is skipped. The count only rises for
        // keys actually copied.
        userPropertyMap.put(key, parsedProperties.get(key));
        size++;
      } catch (JSONException e) {
        AbxLog.e("updateLocalUserProperties Error: ", e, true);
      }
    }
    // Applies the new user_id to the UserPropertiesStore. It returns false without effect when the
    // container has no store.
    updateUserProperty(userPropertyMap);

    // login 통합액션 트리거 처리
    if (!isUserIdMatched) {
      // In USER_ID fetch mode a new user first fetches its own in-app messages. The login trigger
      // fires inside the callback, whether the fetch succeeded or failed.
      if (isFetchModeUserId()) {
        fetchInAppMessage(result -> {
          AbxLog.i("login->fetchInAppMessage: " + result.toString(), true);
          triggerInAppMessage(joinWithColon("abx", "login"));
        });
      } else {
        triggerInAppMessage(joinWithColon("abx", "login"));
      }
    } else {
      triggerInAppMessage(joinWithColon("abx", "login"));
    }

    // Built after updateUserProperty, so the login event already carries the new user_id from the
    // store.
    final EventModel eventModel = createEventModel(event);

    if (eventModel == null) {
      AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("repositoryImpl::logEvent error!! eventModel is null"));
      }
      return;
    }
    // Checked after the triggers above have already fired, so a missing buffer still leaves the
    // user id updated.
    EventBuffer eventBuffer = ((SdkInternal) component).eventBuffer;
    if (CommonUtils.isNull(eventBuffer)) {
      AbxLog.e("eventBuffer is null", true);
      if (CommonUtils.notNull(completion)) {
        completion.handle(Error.of("eventBuffer is null"));
      }
      return;
    }

    // The buffer takes ownership of the completion, as it does in logout.
    eventBuffer.enqueue(eventModel, completion);
    // Records the login event id as the previous id for the next event.
    store.save(new AbxEvent(AbxEventType.STRING_PREV_ID, event.id, 5, SdkFacade.class.getName(), true));

    Context context = ((SdkInternal) component).context;
    if(CommonUtils.isNull(context)){
      AbxLog.e("context is null",true);
      return;
    }

    // Same foreground, no-session and "end_session" test as in logout and flushIfSessionEnded.
    boolean isEventBufferFlush = !DateTimeUtils.isInBackground(context)
        && !this.sessionState.started.get() && event.name.equals("end_session");

    // Flush data
    if (isEventBufferFlush) {
      flushEventBuffer();
    }

    // A changed user id also fires the user_property_changed trigger and logs that event through
    // logEvent, which applies its own block checks.
    if (!isUserIdMatched) {
      triggerInAppMessage(joinWithColon("abx", "user_property_changed"));
      logEvent(new AnalyticsEvent("abx", "user_property_changed", null, 0L, 0L));
    }
  }

  /**
   * Logs a single event
   */
  public void logEvent(final AnalyticsEvent event) {
    // Blocked events return silently, because logEvent has no completion to notify.
    if (eventFilter.isBlocked(event.name, event.namespace)) {
      return;
    }
    // An absent BlockingPolicy counts as not blocked.
    Boolean isBlocked = ValueChain.of(component::getBlockingPolicy)
        .map((BlockingPolicy policy) -> isLogEventBlocked(event, policy))
        .orElse(false);
    if (isBlocked) {
      return;
    }
    // A null model means there is no UserPropertiesStore, and the event is dropped after logging.
    final EventModel eventModel = createEventModel(event);
    if (eventModel == null) {
      AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
      return;
    }
    // With no EventBuffer present, the event is not queued, but the previous id and the trigger
    // below still proceed.
    ValueChain.of(component::getEventBuffer)
        .ifPresent((IObserver<EventBuffer>) buffer -> dispatchEvent(eventModel, buffer));
    // adid_changed events never become the previous id, so the event chain skips over them.
    if (!"adid_changed".equals(eventModel.eventName)) {
      store.save(new AbxEvent(AbxEventType.STRING_PREV_ID, event.id, 5, SdkFacade.class.getName(), true));
    }
    // Runs only when the container has a context.
    ValueChain.of(component::getContext)
        .ifPresent((IObserver<Context>) context -> flushIfSessionEnded(event, context));
    // Properties are converted to JSON so that ActionRouter can match trigger conditions against
    // them under the "namespace:name" key.
    JSONObject properties = CommonUtils.getJSONObjectFromMap(event.properties);
    String key = joinWithColon(event.namespace, event.name);
    try {
      // Trigger failures are logged and never reach the caller.
      ActionRouter.Holder.INSTANCE.dispatchWithProperties(key, properties);
    } catch (Exception e) {
      AbxLog.e("triggerInAppMessage: ", e, true);
    }
  }

  /**
   * Flushes only when the app is foregrounded, no session is started and the event is
   * "end_session".
   */
  private void flushIfSessionEnded(final AnalyticsEvent event, final Context context) {
    if (!DateTimeUtils.isInBackground(context)
        && !sessionState.started.get() && event.name.equals("end_session")) {
      flushEventBuffer();
    }
  }

  /**
   * Flush buffered events
   */
  public void flushEventBuffer() {
    // A no-op when the container has no EventBuffer.
    ValueChain.of(component::getEventBuffer)
        .ifPresent((IObserver<EventBuffer>) EventBuffer::flush);
  }

  /**
   * Drains the event buffer
   */
  public void drainEventBuffer() {
    // A no-op when the container has no EventBuffer. What drain does differently from flush is
    // decided by EventBuffer.
    ValueChain.of(component::getEventBuffer)
        .ifPresent((IObserver<EventBuffer>) EventBuffer::drain);
  }

  /**
   * Builds an action key. For example, ("abx", "login") gives "abx:login", with capacity 3 + 5 + 1
   * = 9 so the builder never grows. A null argument throws NullPointerException at length().
   */
  public final String joinWithColon(String prefix, String suffix) {
    // 계산할 문자열의 총 길이
    final int totalLength = prefix.length() + suffix.length() + 1;
    // StringBuilder 생성과 용량 설정
    StringBuilder sb = new StringBuilder(totalLength);
    return sb
        .append(prefix)
        .append(":")
        .append(suffix)
        .toString();
  }

  /**
   * SDK 재시작(초기화) API를 요청한다.
   *
   * @return Result
   **/
  public Result<Empty> restartSdk(final String appKey) {
    // Synchronous call. The success or failure handler runs initializeRestart(true) or
    // initializeRestart(false) before the result is returned here.
    try {
      // The body type depends on the stored SDK state. See createRestartModel.
      final InitRequest bodyModel = createRestartModel(appKey);
      final HttpRequest httpRequestIgawApi = ((SdkInternal) component)
          .getHttpRequestBuilder()
          .withBody(bodyModel);
      // isSucceeded decides between Success.empty() and the generic error. Exceptions thrown while
      // building the request become an Error carrying that exception.
      final boolean isRestartApiSuccess = new ApiCall<>()
          .send(httpRequestIgawApi)
          .onSuccess(response -> onRestartSuccess(response))
          .onFailure(e -> onRestartFailed(e))
          .isSucceeded();
      if (isRestartApiSuccess) {
        return Success.empty();
      }
      return Error.of("Restart API Request Error");
    } catch (Exception e) {
      AbxLog.e("Restart API Request Error: ", e, true);
      return Error.of(e);
    }
  }

  /**
   * Compares against the controller's current user property model. The value is stored with a type
   * prefix, so "bob" matches only the stored "string:bob".
   */
  public boolean isUserIdMatched(final String userId) {
    UserInfoSnapshot userInfoModel = ((SdkController) ((SdkInternal) component).controller)
        .getCurrentUserPropertyModel();
    // No properties, or no user_id key, counts as not matched. login then treats the call as a
    // user change.
    if (CommonUtils.isNullOrEmpty(userInfoModel.properties)) {
      return false;
    }
    if (!userInfoModel.properties.containsKey("user_id")) {
      return false;
    }
    // A null userId becomes "string:null" through string concatenation and is compared as that
    // text.
    String matchingUserId = "string:" + userId;
    String savedUserId = (String) userInfoModel.properties.get("user_id");
    if (matchingUserId.equals(savedUserId)) {
      AbxLog.i("userId is matched. input: " + matchingUserId, true);
      return true;
    }
    AbxLog.i("userId is not matched. userId: " + savedUserId, true);
    return false;
  }

  /**
   * SDK 재시작 요청 성공 이후 동작을 처리한다.
   *
   * @param response - 서버부터 받은 body
   */
  private void onRestartSuccess(final Response response) {
    // Marks the restart as synced with the server. See initializeRestart.
    AbxLog.d("Restart SDK API connect success!!", true);
    initializeRestart(true);
  }

  /**
   * 푸시 payload 를 ActionHistory 로 저장한다.
   */
  private void parseInAppMessage(String json) {
    // Parses a push payload and stores it as a PUSH_ANDROID ActionHistory row. It is called
    // through parseInAppMessageAsync, so it runs on the executor. Any exception, including
    // malformed JSON, is logged and no row is written.
    ActionHistoryRepository repository = this.actionHistoryRepository;
    try {
      JSONObject pushJson = new JSONObject(json);
      JSONObject customAlert = pushJson.optJSONObject("custom_alert");
      // A missing or empty custom_alert becomes an empty object, so the fallbacks below can run.
      if (CommonUtils.isNullOrEmpty(customAlert)) {
        customAlert = new JSONObject();
      }
      String language = CommonUtils.getLanguage(repository.context);
      JSONObject alert;
      // Alert text is chosen by the device language: first the full language key, then its first
      // two characters, then the top-level "alert" object, otherwise an empty object. A language
      // shorter than two characters throws here and is caught below.
      if (customAlert.has(language)) {
        alert = customAlert.optJSONObject(language);
      } else if (customAlert.has(language.substring(0, 2))) {
        alert = customAlert.optJSONObject(language.substring(0, 2));
      } else if (pushJson.has("alert")) {
        alert = pushJson.optJSONObject("alert");
      } else {
        alert = new JSONObject();
      }
      // optString returns an empty string for missing fields, so absent text is stored as empty
      // rather than null.
      String title = alert.optString("title");
      String body = alert.optString("body");
      String image = alert.optString("img");
      String largeIcon = alert.optString("large_icon");
      String bigTextTitle = alert.optString("big_text_title");
      String bigTextBody = alert.optString("big_text_body");
      String summaryText = alert.optString("summary_text");
      String campaignId = pushJson.optString("abx:gf:campaign_id");
      String stepId = pushJson.optString("abx:gf:step_id");
      String cycleTime = pushJson.optString("abx:gf:cycle_time");
      // A missing notification_id reads as 0. The history id is then "PUSH_ANDROID::0", so several
      // such pushes share one id.
      long notificationId = pushJson.optLong("notification_id");
      // For example, notification_id 42 gives history id "PUSH_ANDROID::42". The ActionHistory
      // table declares HistoryId UNIQUE.
      String historyId = "PUSH_ANDROID::" + notificationId;
      int campaignRevisionNo = pushJson.optInt("abx:gf:campaign_revision_no");
      JSONObject deepLinkJson = pushJson.optJSONObject("deep_link_json");
      String deepLinkUrl = pushJson.optString("deep_link_url");
      // The row is timestamped when it is parsed, not when the push was sent.
      long currentTimeMillis = System.currentTimeMillis();
      ActionContent content = new ActionContent(notificationId, title, null, body, bigTextTitle, bigTextBody,
          summaryText, largeIcon, image, deepLinkJson, deepLinkUrl, false, null, new ArrayList<>());
      // The content object is stored as serialized JSON, together with the campaign, step and
      // cycle fields taken from the payload.
      repository.dbHelper.insertActionHistory(historyId, "PUSH_ANDROID", content.getJson().toString(),
          currentTimeMillis, campaignId, campaignRevisionNo, stepId, cycleTime, "", false, false);
    } catch (Exception e) {
      AbxLog.e(e, true);
    }
  }

  /**
   * SDK 재시작 요청 실패 이후 동작을 처리한다.
   *
   * @param e - 서버부터 받은 error
   */
  private void onRestartFailed(final Throwable e) {
     // Records the failed sync. initializeRestart logs and changes nothing if the state was
     // already INIT_RESTART_NOT_SYNCED.
     AbxLog.w("Restart SDK API connect failed!!", true);
     initializeRestart(false);
  }

  /**
   * EventModel 을 생성한다.
   */
  public EventModel createEventModel(final AnalyticsEvent event) {
    // The holder lets the lambda below publish the model. It stays null, and null is returned,
    // when the container has no UserPropertiesStore.
    final AtomicReference<EventModel> eventModelOptional = new AtomicReference<>();
    ValueChain.of(component::getUserPropertiesStore)
        .ifPresent((IObserver<UserPropertiesStore>) userProperties -> buildEventInto(event,
            eventModelOptional, userProperties));
    return eventModelOptional.get();
  }

  /**
   * Deletes every ActionHistory row, because the where clause "1" matches all rows, and logs the
   * deleted count. Any exception becomes SQLITE_QUERY_ERROR, and the result is only logged.
   */
  private void clearActionHistoryDb() {
    Result<Empty> result;
    try {
      AbxLog.d("clearAllActionHistoryInLocalDB: Deleted row count = "
          + actionHistoryRepository.dbHelper.getWritableDatabase().delete("ActionHistory", "1", null), true);
      result = Success.empty();
    } catch (Exception e) {
      result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
    }
    result
        .onSuccess(it -> AbxLog.d("clearAllActionHistoryInLocalDB onSuccess!", true))
        .onFailure(e -> AbxLog.d("clearAllActionHistoryInLocalDB onFailure: " + e.getMessage(), true));
  }

  /**
   * Once stopSdk has shut the executor down, the payload is dropped without any callback.
   */
  public void parseInAppMessageAsync(String json) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> parseInAppMessage(json));
    }
  }

  /**
   * The builder reads user properties and store state. The model it builds is written into the
   * caller's holder.
   */
  private void buildEventInto(
      final AnalyticsEvent event,
      final AtomicReference<EventModel> eventModelOptional,
      final UserPropertiesStore userProperties
  ) {
    final EventModelBuilder builder = new EventModelBuilder(userProperties, store);
    builder.event = event;
    eventModelOptional.getAndSet(builder.build());
  }

  /**
   * Updates user properties
   *
   * @param userProperty properties to update
   * @return True if success, False if fail
   */
  public Boolean updateUserProperty(final UserPropertyMap userProperty) {
    // The flag stays false when the container has no UserPropertiesStore. Otherwise it holds the
    // store's update result.
    final AtomicBoolean updatedOptional = new AtomicBoolean(false);
    ValueChain.of(component::getUserPropertiesStore)
        .ifPresent(
            (IObserver<UserPropertiesStore>) userProperties -> updatedOptional.getAndSet(
                userProperties.update(userProperty)));
    return updatedOptional.get();
  }

  /**
   * Runs on the executor and passes the repository's status result straight to the completion.
   */
  private void handleSdkStatus(Completion completion) {
    completion.handle(actionHistoryRepository.checkStatus());
  }

  /**
   * Logs one event per given page properties
   */
  public void logPageViews(final String name, final String namespace, final List<JSONObject> properties) {
    // The local filter is checked first. Blocked page views produce no events and no trigger.
    if (eventFilter.isBlocked(name, namespace)) {
      return;
    }
    // The block key is built here as "namespace:name" directly, not through policy.toBlockKey.
    Boolean isBlocked = ValueChain.of(component::getBlockingPolicy)
        .map((BlockingPolicy policy) -> policy.isBlocked(namespace + ":" + name))
        .orElse(false);
    if (isBlocked) {
      return;
    }
    // One id, datetime, previous id and pair of order numbers are computed once, so every page
    // event in the batch shares them and differs only in abx:page.
    long timeStampLong = System.currentTimeMillis();
    String eventId = CommonUtils.randomUUIDWithCurrentTime(timeStampLong);
    String eventDatetime = CommonUtils.getCurrentUTCInDBFormat(timeStampLong);
    final String prevOrderId = store.getString(AbxEventType.STRING_PREV_ID, null);

    // Each counter is advanced once per call, not once per page.
    final long sessionOrderNo = store.nextLong(AbxEventType.LONG_SESSION_ORDER_NO);
    final long eventOrderNo = store.nextLong(AbxEventType.LONG_EVENT_ORDER_NO);

    // Page numbers start at 1, so three property objects get pages 1, 2 and 3.
    int i = 1;
    for (JSONObject pageEventProperties : properties) {
      try {
        // page 값에 data type prefix 를 붙인다
        JSONObject newObj = new JSONObject();
        // The page number goes through the same type-prefix conversion as other values. The
        // prefixed string is then written into the caller's own JSONObject, so the input list is
        // modified.
        newObj.put("abx:page", i);
        JSONObject result = CommonUtils.parseValueWithDataType(newObj, CommonUtils.FixType.PREFIX);
        pageEventProperties.put(
            "abx:page",
            result.getString("abx:page")
        );
      } catch (final JSONException e) {
        // A JSON failure here only logs, and the event is still built without the page field.
        AbxLog.e(e, true);
      }
      final EventModel eventModel = createEventModel(
          new AnalyticsEvent(
              eventId,
              prevOrderId,
              namespace,
              name,
              CommonUtils.getMapFromJSONObject(pageEventProperties),
              0L,
              0L,
              sessionOrderNo,
              eventOrderNo,
              eventDatetime
          )
      );
      // A null model ends the whole batch. Later pages, the previous-id save and the trigger are
      // all skipped.
      if (eventModel == null) {
        AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
        return;
      }

      ValueChain.of(component::getEventBuffer)
          .ifPresent((IObserver<EventBuffer>) buffer -> sendEvent(eventModel, buffer));

      i++;
    }
    // Only after all pages are queued does the shared event id become the previous id.
    store.save(new AbxEvent(AbxEventType.STRING_PREV_ID, eventId, 5, SdkFacade.class.getName(), true));
    String key = joinWithColon(namespace, name);
    try {
      // A single trigger is dispatched for the whole batch, with the full list of page properties.
      ActionRouter.Holder.INSTANCE.dispatchWithProperties(key, properties);
    } catch (Exception e) {
      AbxLog.e("triggerInAppMessage: ", e, true);
    }
  }

  /**
   * A failed delete request still stops the SDK locally, marked as not synced with the server.
   */
  private void onDeleteUserDataFailed(final Throwable throwable) {
    AbxLog.w("Delete User Data API connect failed!!", true);
    stopSdk(false);
  }

  /**
   * Tv_attribution flow를 처리
   * @param dfnId
   */
  public void startTvAttributionBeacon(final String dfnId) {
    // check prerequisite(1)
    if (context == null) {
      // Each precondition below returns quietly. Only the missing-context case logs a warning.
      AbxLog.w("context is null", true);
      return;
    }
    if (CommonUtils.isNullOrEmpty(dfnId)) {
      AbxLog.d("dfnId is null", true);
      return;
    }
    // check prerequisite(2)
    final long is_tv_attribution_on = store.getLong(
        AbxEventType.LONG_S3_CONFIG_TV_ATTRIBUTION_ACTIVE,
        0L
    );
    // The flag must be exactly 1. A missing value reads as 0 and disables the beacon.
    if (is_tv_attribution_on != 1) {
      AbxLog.d("LONG_S3_CONFIG_TV_ATTRIBUTION_ACTIVE is " + is_tv_attribution_on, true);
      return;
    }
    // check prerequisite(3) - whether beacon or not
    if (!CommonUtils.hasClass("com.pci.beacon.PCI")) {
      // Returns without logging when the beacon library class is not on the classpath.
      return;
    }
    // check prerequisite(4) - support library check
    // check prerequisite(5) - androidx library check
    if (!CommonUtils.hasClass("android.support.v4.app.ActivityCompat")
        && !CommonUtils.hasClass("androidx.core.app.ActivityCompat")) {
      // Needs ActivityCompat from either the support library or AndroidX. If both are absent, it
      // returns.
      return;
    }
    // start tv attribution beacon
    AbxLog.i("startTvAttributionBeacon", true);
    // A new executor is created for each call and is separate from the action history executor, so
    // stopSdk does not shut it down.
    Executors.newSingleThreadExecutor().execute(new Runnable() {
      @Override
      public void run() {
        try {
          TvBeaconSender tvBeaconSender = TvBeaconSender.getInstance(context);
          tvBeaconSender.sendBeacon(dfnId, "1004");
        } catch (Exception e) {
          // Beacon failures are logged as warnings and never reach the caller.
          AbxLog.w(e, true);
        }
      }
    });
  }

  /**
   * Sends buffered events to API server
   */
  public void sendBufferedEvents(final Completion<Result<Empty>> completion) {
    // process receives the completion only when a buffer exists. Otherwise result.value is null
    // and the completion gets the error below.
    ChainResult<EventBuffer> result = ValueChain.of(component::getEventBuffer)
        .ifPresent((IObserver<EventBuffer>) eventBuffer -> eventBuffer.process(completion));
    Runnable runnable = () -> completion.handle(Error.of("EventBuffer Not Exist"));
    if (result.value == null) {
      runnable.run();
    }
  }

  /**
   * Clears user properties stored in preferences
   */
  public void resetUserProperties() {
    // Applies clearUserProperties to the container's store. It is a no-op when there is none.
    ValueChain.of(component::getUserPropertiesStore)
        .ifPresent((IObserver<UserPropertiesStore>) SdkFacade::clearUserProperties);
  }

  /**
   * Requests in-app messages for this device and saves the response through inAppMessageDao. The
   * completion gets a Success or an Error.
   */
  public void fetchInAppMessage(Completion<Result<Empty>> completion) {

    // 가져오기할 인앱 스위치가 OFF인 경우 인앱메시지 가져오기를 시도하지 않는다
    long is_in_app_message_on = store.getLong(
        AbxEventType.LONG_S3_CONFIG_IN_APP_MESSAGE_ACTIVE,
        -1L
    );

    // The config flag defaults to -1, so a missing config counts as off, just like 0.
    if (is_in_app_message_on != 1) {
      completion.handle(Error.of("InAppMessage is not active!"));
    } else if (isFetchModeUserId() && CommonUtils.isNullOrEmpty(getUserId())) {
      completion.handle(Error.of("user_id is null or empty"));
    } else {
      AbxLog.d("inAppMessageApiConnection start ::: ", true);
      try {

        // The DAO passed as the last constructor argument comes back to both callbacks as their
        // context parameter.
        ApiCall<Void, InAppMessageStore> apiCall = new ApiCall<>(
            new ApiCall.ApiCallback<Void, InAppMessageStore>() {
              @Override
              public void onSuccess(
                  final String response,
                  final int responseCode,
                  final InAppMessageStore context
              ) {
                AbxLog.d("Terminated inAppMessageApiConnection", true);
                AbxLog.d("inAppMessageApiConnection connectSuccess !! ", true);

                // With a null completion the response is not saved either, because the save
                // happens only in the else branch.
                if (completion == null) {
                  AbxLog.d("completion is null", true);
                } else {
                  try {
                    // A save failure, such as bad JSON in the response, is reported as an Error
                    // carrying the exception.
                    context.saveApiResponse(response);
                    completion.handle(Success.empty());
                  } catch (Exception e) {
                    AbxLog.d("inserApiResponse2Table jsonerror : " + e, true);
                    completion.handle(Error.of(e));
                  }
                }
              }

              @Override
              public void onFailure(
                  final int responseCode,
                  final InAppMessageStore context
              ) {
                AbxLog.d("Terminated inAppMessageApiConnection", true);
                AbxLog.d("inAppMessageApiConnection connectFail !! ", true);

                // After an expired failure the completion is called once, with the expired error,
                // and the generic failure below is skipped.
                if (SdkFacade.this.isInAppMessageExpired()) {
                  AbxLog.d("fetchInAppMessage is expired. All inAppMessage contents is deleted.",true);
                  context.deleteAll();
                  if (completion == null) {
                    AbxLog.d("completion is null", true);
                    return;
                  }
                  completion.handle(Error.of("inAppMessageApiConnection connectFail !! " +
                          "fetchInAppMessage is expired. " +
                          "All inAppMessage contents is deleted."));
                  return;
                }
                if (completion == null) {
                  AbxLog.d("completion is null", true);
                } else {
                  completion.handle(Error.of("inAppMessageApiConnection connectFail !!"));
                }
              }
            },
            inAppMessageDao
        );

        // Sent empty, so the request lists no active messages.
        final JSONArray activeInAppMessageList = new JSONArray();
        InAppMessageRequest request = (new InAppMessageRequestBuilder(
            store,
            context,
            deviceInfo,
            component,
            activeInAppMessageList
        )).build();

        // The Authorization header is added only when a token is stored.
        String accessToken = store.getString(AbxEventType.STRING_IN_APP_MESSAGE_TOKEN, null);
        Map<String, String> headerMap = new HashMap<>();
        if (accessToken != null) {
          headerMap.put("Authorization", accessToken);
        }

        final HttpRequest httpRequest = ((SdkInternal) component).getHttpRequestBuilder()
                .withHeaders(headerMap)
                .withBody(request);

        apiCall.execute(httpRequest, false);
      } catch (Exception e) {
        AbxLog.e("inAppMessageApiConnection Request Error: ", e, true);
        completion.handle(Error.of(e));
      }
    }
  }

  private void onDeleteUserDataSuccess(final Response response) {
    AbxLog.d("Delete User Data API connect success!!", true);
    stopSdk(true);
  }

  /**
   * The registry's fetch-mode integer, defaulting to -1, is mapped to DfnInAppMessageFetchMode.
   * The result is true only for USER_ID, and false when any step yields nothing.
   */
  public boolean isFetchModeUserId(){
    return
            ValueChain.of(((SdkInternal) component).controller::getDataRegistry)
            .map((Converter<LikeProviders, Integer>) registry -> registry.getInt(AbxEventType.INT_IN_APP_MESSAGE_FETCH_MODE_VALUE, -1))
            .map((Converter<Integer, DfnInAppMessageFetchMode>) DfnInAppMessageFetchMode::fromInteger)
            .map((Converter<DfnInAppMessageFetchMode, Boolean>) it->DfnInAppMessageFetchMode.USER_ID.equals(it))
            .orElseGet(()->Boolean.FALSE);
  }

  /**
   * 인앱메시지를 표시하기 위해 이벤트를 트리거/디스패치합니다.
   *
   * @param key - 이벤트 이름
   */
  public void triggerInAppMessage(String key) {
    // The key is parsed into an action and dispatched with no properties. Failures are logged and
    // not thrown.
    try {
      ActionRouter actionRouter = ActionRouter.Holder.INSTANCE;
      actionRouter.dispatch(actionRouter.parseAction(key), null);
    } catch (Exception e) {
      AbxLog.e("triggerInAppMessage: ", e, true);
    }
  }

  /**
   * With no stored last response time, messages never expire.
   */
  public final boolean isInAppMessageExpired() {
    // 인앱 만료 검사.
    long timestamp = store.getLong(
        AbxEventType.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME,
        -1L
    );

    if(timestamp == -1) {
      return false;
    }

    Date lastResponseDate = new Date(timestamp);
    Calendar calendar = Calendar.getInstance();

    calendar.setTime(lastResponseDate);
    // Adds ten calendar days in the default time zone. A response stored at noon on the 1st
    // expires just after noon on the 11th.
    calendar.add(Calendar.DATE, 10);

    Date currentDateTime = new Date();
    return currentDateTime.after(calendar.getTime());
  }

  /**
   * Handles the restart outcome. A repeated failure while already in INIT_RESTART_NOT_SYNCED
   * changes nothing, and any other case clears the stopped flag and records whether the server
   * sync still has to be done.
   */
  public void initializeRestart(final boolean isSyncedSuccess) {
    if (DateTimeUtils.getSdkState(store) == SdkState.INIT_RESTART_NOT_SYNCED && !isSyncedSuccess) {
      AbxLog.e("Initialize restart failed again!", true);
    } else {
      if (isSyncedSuccess) {
        // Clears the pending restart datetime. The state is then re-read from the store after this
        // save.
        store.save(new AbxEvent(AbxEventType.STRING_INIT_RESTART_EVENT_DATETIME,
            null,
            5,
            SdkFacade.class.getName(), true));
        SdkState sdkState = DateTimeUtils.getSdkState(store);
        // Outside NORMAL state the local tables may have been dropped by stopSdk, so they are
        // created again here.
        if (sdkState != SdkState.NORMAL) {
          // InAppMessage Table create
          InAppMessageDbHelper inAppMessageDbHelper = inAppMessageDao.dbHelper;
          SQLiteDatabase inAppMessageDb = inAppMessageDbHelper.getWritableDatabase();
          // Creates the in-app message tables in order. Unlike the ActionHistory block below, a
          // failure here is not caught and propagates to the caller.
          inAppMessageDb.execSQL(inAppMessageDbHelper.messageTable.createSql());
          inAppMessageDb.execSQL(inAppMessageDbHelper.imageTable.createSql());
          inAppMessageDb.execSQL(inAppMessageDbHelper.triggerTable.createSql());
          inAppMessageDb.execSQL(inAppMessageDbHelper.frequencyTable.createSql());
          inAppMessageDb.execSQL(inAppMessageDbHelper.scheduleTable.createSql());
          AbxLog.d("InAppMessage Database is created", true);

          // ActionHistory Table create
          try {
            ActionHistoryDbHelper actionHistoryDbHelper = actionHistoryRepository.dbHelper;
            SQLiteDatabase actionHistoryDb = actionHistoryDbHelper.getWritableDatabase();
            // IF NOT EXISTS makes this harmless when the table is still there.
            actionHistoryDb.execSQL("CREATE TABLE IF NOT EXISTS ActionHistory (HistoryId TEXT UNIQUE, ActionType TEXT ,TimeStamp INT, StepId TEXT, CycleTime TEXT, Contents TEXT, CampaignRevisionNO INT, CampaignId TEXT, GroupCode TEXT, IsServerSynced INT DEFAULT 0, IsRead INT DEFAULT 0)");
            AbxLog.d("ActionHistory Database is created", true);
          } catch (Exception e) {
            AbxLog.e(e, true);
          }

          // Replaces the executor that stopSdk shut down, so action history calls and push parsing
          // are accepted again.
          executor = Executors.newSingleThreadExecutor();
        }
      }
      store.save(new AbxEvent(AbxEventType.BOOLEAN_IS_SDK_STOPPED, Boolean.FALSE, 5, SdkFacade.class.getName(), true));
      // The server-sync flag stores true when the sync failed. createRestartModel then uses the
      // state derived from it on the next attempt.
      store.save(new AbxEvent(AbxEventType.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, Boolean.valueOf(!isSyncedSuccess), 5, SdkFacade.class.getName(), true));
      // Commits every save above together.
      store.commit();
    }
  }

  /**
   * SDK 상태에 따라 초기화 또는 재시작 요청 Model 을 생성한다.
   */
  public InitRequest createRestartModel(String appKey) {
    // NORMAL state sends a RESTART request. Any other state sends INITIALIZE, and
    // INIT_RESTART_NOT_SYNCED builds the request by hand so an earlier unsynced restart is
    // replayed.
    SdkState sdkState = DateTimeUtils.getSdkState(store);
    if (sdkState == SdkState.NORMAL) {
      return new InitRequestBuilder(
          component,
          appKey,
          InitRequest.InitRequestType.RESTART
      ).build();
    } else {
      InitRequestBuilder builder = new InitRequestBuilder(
          component,
          appKey,
          InitRequest.InitRequestType.INITIALIZE
      );
      if (DateTimeUtils.getSdkState(store) == SdkState.INIT_RESTART_NOT_SYNCED) {
        // Reloads the store and refreshes device info before the identifiers below are read from
        // the store.
        builder.loader.load();
        builder.deviceInfo.refresh();
        DeviceIdentity deviceIdentity = new DeviceIdentity(
            builder.store.getString(AbxEventType.STRING_ADID, null),
            builder.store.getString(AbxEventType.STRING_GAID, null),
            builder.store.getString(AbxEventType.STRING_UUID, null),
            builder.store.getString(AbxEventType.STRING_IDFA, null),
            builder.store.getString(AbxEventType.STRING_IDFV, null),
            builder.store.getString(AbxEventType.STRING_IGAW_ID, null),
            builder.store.getString(AbxEventType.STRING_DFN_ID, null),
            builder.store.getBoolean(AbxEventType.BOOLEAN_AD_ID_OPT_OUT, false),
            builder.store.getString(AbxEventType.STRING_DEVICE_ID, null),
            builder.store.getString(AbxEventType.STRING_REGISTRATION_ID, null),
            builder.store.getBoolean(AbxEventType.BOOLEAN_IS_PUSH_ENABLE, false),
            false
        );
        // restart datetime
        long currentMills = System.currentTimeMillis();
        // The first unsynced attempt creates and saves a datetime. Later retries reuse it, so
        // every retry reports the same restart time.
        String restartDatetime = builder.store.getString(AbxEventType.STRING_INIT_RESTART_EVENT_DATETIME, null);
        if (CommonUtils.isNullOrEmpty(restartDatetime)) {
          AbxLog.w("getNotSyncedInitRestartDatetime is null", true);
          restartDatetime = CommonUtils.getCurrentUTCInDBFormat(currentMills);
          builder.store.save(new AbxEvent(AbxEventType.STRING_INIT_RESTART_EVENT_DATETIME,
              restartDatetime,
              5,
              InitRequestBuilder.class.getName(), true));
        }
        // first open id
        String lastOpenId = builder.store.getString(AbxEventType.STRING_LAST_OPEN_ID, null); // 오픈 Event ID 동기화
        // The open event id is created once and stored through the builder, so retries send the
        // same event id.
        if (CommonUtils.isNullOrEmpty(lastOpenId)) {
          AbxLog.w("getNotSyncedInitRestartLastFirstOpenId is null", true);
          lastOpenId = CommonUtils.randomUUIDWithCurrentTime(currentMills);
          builder.setLastOpenId(lastOpenId);
        }

        String appkey = builder.store.getString(AbxEventType.STRING_APPKEY, null);
        // reset prevOrderId - to empty
        builder.store.save(new AbxEvent(AbxEventType.STRING_PREV_ID, null, 5, InitRequestBuilder.class.getName(), true));
        JSONObject event = new JSONObject();
        try {
          // An "abx" event with an empty name, whose id and datetime are the open id and the
          // restart datetime.
          final AnalyticsEvent defaultEvent = new AnalyticsEvent(
              lastOpenId,
              null,
              "abx",
              "",
              null,
              0L,
              0L,
              restartDatetime
          );
          CommonModel commonModel = new CommonModelBuilder(
              builder.store,
              builder.context,
              builder.deviceInfo
          ).build();
          // Uses a fresh EventDataSourceImpl instead of the container's user properties.
          EventModelBuilder eventModelBuilder = new EventModelBuilder(
              new EventDataSource.EventDataSourceImpl(),
              builder.store
          );
          eventModelBuilder.event = defaultEvent;
          EventModel eventModel = eventModelBuilder.build();
          // add json object
          event.put( // CommonModel Json 추가
              "common",
              commonModel.getJson()
          );
          event.put( // Event Model 추가
              "evt",
              eventModel.getJson()
          );
          // update prevOrderId
          builder.store.save(new AbxEvent(AbxEventType.STRING_PREV_ID, lastOpenId, 5, InitRequestBuilder.class.getName(), true));
        } catch (JSONException e) {
          // On a JSON failure the request is still sent, carrying whatever part of the event
          // object was filled.
          AbxLog.e(e, true);
        }
        // The app key sent is the one in the store, not the appKey argument.
        return new InitRequest(
            deviceIdentity,
            builder.sdkVersion,
            builder.sdkFlags,
            restartDatetime,
            event,
            appkey
        );
      } else {
        return builder.build();
      }
    }
  }

  /**
   * Stops the SDK locally. A repeated failure while already in DELETE_NOT_SYNCED changes nothing.
   * Otherwise all local data is wiped except the app key and secret key, which are saved back at
   * the end.
   */
  public void stopSdk(boolean isSyncedSuccess) {
    if (DateTimeUtils.getSdkState(store) == SdkState.DELETE_NOT_SYNCED && !isSyncedSuccess) {
      AbxLog.e("Delete API failed again!", true);
    } else {
      // app key, secret key 이외 전부 삭제
      String appKey = store.getString(AbxEventType.STRING_APPKEY, null);
      String secretKey = store.getString(AbxEventType.STRING_SECRETKEY, null);

      // IN-App Resources & Table 제거
      deleteInAppMessageTables: {
        try {
          inAppMessageDao.deleteAllImageFiles();
        } catch (Exception e) {
          AbxLog.d("InAppMessage DB is already deleted", true);
          break deleteInAppMessageTables;
        }
        InAppMessageDbHelper inAppMessageDbHelper = inAppMessageDao.dbHelper;
        SQLiteDatabase inAppMessageDb = inAppMessageDbHelper.getWritableDatabase();
        inAppMessageDb.execSQL(inAppMessageDbHelper.messageTable.dropSql());
        inAppMessageDb.execSQL(inAppMessageDbHelper.imageTable.dropSql());
        inAppMessageDb.execSQL(inAppMessageDbHelper.triggerTable.dropSql());
        inAppMessageDb.execSQL(inAppMessageDbHelper.frequencyTable.dropSql());
        inAppMessageDb.execSQL(inAppMessageDbHelper.scheduleTable.dropSql());
        AbxLog.d("InAppMessage Database is deleted", true);
      }

      // Action history Table 제거
      try {
        ActionHistoryDbHelper actionHistoryDbHelper = actionHistoryRepository.dbHelper;
        SQLiteDatabase actionHistoryDb = actionHistoryDbHelper.getWritableDatabase();
        // IF EXISTS keeps a second stop from failing here.
        actionHistoryDb.execSQL("DROP TABLE IF EXISTS ActionHistory");
        AbxLog.d("ActionHistory Database is deleted", true);
      } catch (Exception e) {
        AbxLog.e(e, true);
      }

      // executor 종료
      if (executor != null) {
        // Running tasks are interrupted and queued ones are discarded. From then on every
        // executor-based call reports "not available" until initializeRestart.
        executor.shutdownNow();
      }

      // Replaces the in-memory cache and pending maps and clears every persisted preference.
      // apply() writes the clear asynchronously.
      LikeProviders localPreferences = store;

      // Cache 삭제
      localPreferences.cache = new ConcurrentHashMap<>();
      // Pending 삭제
      localPreferences.pending = new HashMap<>();
      // shared preferences 데이터 삭제
      ((LocalPreferences) localPreferences.preferences).sharedPreferences.edit().clear().apply();

      // Throws NullPointerException if context is null, because the constructor did not finish.
      connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (networkCallback != null) {
        connectivityManager.unregisterNetworkCallback(networkCallback);
      }

      // Saved after the clear, so these four values are the only preference data left.
      store.save(new AbxEvent(AbxEventType.BOOLEAN_IS_SDK_STOPPED, Boolean.TRUE, 5, SdkFacade.class.getName(), true));
      store.save(new AbxEvent(AbxEventType.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, Boolean.valueOf(isSyncedSuccess), 5, SdkFacade.class.getName(), true));
      store.save(new AbxEvent(AbxEventType.STRING_APPKEY, appKey, 5, SdkFacade.class.getName(), true));
      store.save(new AbxEvent(AbxEventType.STRING_SECRETKEY, secretKey, 5, SdkFacade.class.getName(), true));
      store.commit();
    }
  }

  /**
   * 사용자 데이터 삭제 API를 요청한다.
   */
  public Result<Empty> deleteUserData(final String appKey) {
    // Sends a DELETE request synchronously. Success stops the SDK as synced, and failure stops it
    // as not synced, before the result is returned.
    try {
      final InitRequest bodyModel = new InitRequestBuilder(
          component,
          appKey,
          InitRequest.InitRequestType.DELETE
      ).build();
      final HttpRequest httpRequest = ((SdkInternal) component)
          .getHttpRequestBuilder()
          .withBody(bodyModel);
      final boolean isDeleteApiSuccess = new ApiCall<>()
          .send(httpRequest)
          .onSuccess(response -> onDeleteUserDataSuccess(response))
          .onFailure(e -> onDeleteUserDataFailed(e))
          .isSucceeded();
      if (isDeleteApiSuccess) {
        return Success.empty();
      }
      return Error.of("Delete API Request Error");
    } catch (Exception e) {
      AbxLog.e("Delete API Request Error: ", e, true);
      return Error.of(e);
    }
  }

  /**
   * Queued on the executor. Once it is shut down, the completion gets an error immediately on the
   * caller's thread.
   */
  public void getActionHistory(
      String accessToken,
      ActionHistoryIdType idType,
      List<String> ids,
      Completion<Result<List<ActionHistory>>> completion
  ) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> fetchActionHistory(idType, ids, accessToken, completion));
    } else {
      completion.handle(Error.of("actionHistoryExecutor is not available now!"));
    }
  }

  /**
   * Builds the history list request, with the token as the Authorization header when present, and
   * saves the returned histories locally before handing them to the completion.
   */
  private void fetchActionHistory(ActionHistoryIdType idType, List<String> ids, String accessToken, Completion completion) {
    Map<String, String> headerMap = new HashMap<>();
    ActionHistoryListModel bodyModel = new ActionHistoryListBuilder(
        store,
        context,
        deviceInfo,
        component,
        idType,
        ids,
        0,
        0,
        0L
    ).build();

    if (accessToken != null) {
      headerMap.put("Authorization", accessToken);
    }

    final HttpRequest httpRequest = ((SdkInternal) component).getHttpRequestBuilder()
            .withHeaders(headerMap)
            .withBody(bodyModel);

    ApiCall<Void, ActionHistoryRepository> apiCall = new ApiCall<>(
            new ApiCall.ApiCallback<Void, ActionHistoryRepository>() {
              @Override
              public void onSuccess(
                      final String response,
                      final int responseCode,
                      final ActionHistoryRepository context
              ) {
                if (completion == null) {
                  AbxLog.d("completion is null", true);
                } else {
                  // A null or empty body is reported as NULL_RESPONSE_ERROR.
                  if (CommonUtils.isNullOrEmpty(response)) {
                    completion.handle(ActionHistoryError.NULL_RESPONSE_ERROR.getError());
                  } else {
                    JSONArray historyArray;
                    try {
                      JSONObject responseJson =   new JSONObject(response);
                      historyArray =  responseJson.optJSONArray("histories");
                      // A missing "histories" array or unparsable JSON becomes an empty array, so
                      // the completion then gets Success with an empty list.
                      if (historyArray == null) {
                        historyArray = new JSONArray();
                      }
                    } catch (JSONException e) {
                      AbxLog.e(e, true);
                      historyArray = new JSONArray();
                    }
                    AbxLog.d(historyArray.toString(), true);
                    // Histories are saved through the repository before being converted into the
                    // returned list.
                    context.saveActionHistories(historyArray);
                    List<ActionHistory> actionHistories = new ArrayList<>();
                    for (int i = 0; i < historyArray.length(); i++) {
                      ActionHistory history = ActionHistory.fromJSONObject(historyArray.optJSONObject(i), true);
                      actionHistories.add(history);
                    }
                    completion.handle(Success.of(actionHistories));
                  }
                }
              }
              @Override
              public void onFailure(
                      final int responseCode,
                      final ActionHistoryRepository context
              ) {

                if (completion == null) {
                  AbxLog.d("completion is null", true);
                } else {
                  completion.handle(ActionHistoryError.SYNC_SERVER_ERROR.getError());
                }
              }
            },
            actionHistoryRepository
    );
    // After execute, the last server timestamp is read from the local DB and written back through
    // saveLastServerTimeStamp. A read failure is only logged.
    apiCall.execute(httpRequest);
    Result<Long> lastServerTimeStampResult;
    try {
      lastServerTimeStampResult = Success.of(actionHistoryRepository.dbHelper.getLastServerTimeStamp());
    } catch (Exception e) {
      lastServerTimeStampResult = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
    }
    lastServerTimeStampResult
        .onSuccess(timeStamp -> saveLastServerTimeStamp(timeStamp))
        .onFailure(e -> AbxLog.d("getLastServerTimeStamp failed!", true));
  }

  /**
   * Persists the given stamp through dbHelper. Exceptions from the save are caught here and not
   * reported further.
   */
  private void saveLastServerTimeStamp(Long timeStamp) {
    AbxLog.d("getLastServerTimeStamp : " + timeStamp, true);
    long value = timeStamp;
    try {
      actionHistoryRepository.dbHelper.saveLastServerTimeStamp(value);
      Success.empty();
    } catch (Exception e) {
      ActionHistoryError.SQLITE_QUERY_ERROR.getError();
    }
  }

  /**
   * Queued on the executor, and reports "not available" immediately once it is shut down.
   */
  public void getActionHistoryRange(
      int startIdx,
      int endIdx,
      List<String> languages,
      Completion<Result<List<ActionHistory>>> completion
  ) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> queryActionHistoryRange(completion, startIdx, endIdx, languages));
    } else {
      completion.handle(Error.of("actionHistoryExecutor is not available now!"));
    }
  }

  /**
   * Runs on the executor. Any query exception becomes SQLITE_QUERY_ERROR.
   */
  private void queryActionHistoryRange(
      Completion completion,
      int startIdx,
      int endIdx,
      List<String> languages
  ) {
    Result<List<ActionHistory>> result;
    try {
      result = Success.of(actionHistoryRepository.dbHelper.queryActionHistoryRange(startIdx, endIdx, languages));
    } catch (Exception e) {
      result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
    }
    completion.handle(result);
  }

  /**
   * Queued on the executor, and reports "not available" immediately once it is shut down.
   */
  public void getActionHistoryByIds(
      List<String> histories,
      Completion<Result<List<ActionHistory>>> completion
  ) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> queryActionHistoryByIds(completion, histories));
    } else {
      completion.handle(Error.of("actionHistoryExecutor is not available now!"));
    }
  }

  /**
   * Runs on the executor. Any query exception becomes SQLITE_QUERY_ERROR.
   */
  private void queryActionHistoryByIds(Completion completion, List<String> histories) {
    Result<List<ActionHistory>> result;
    try {
      result = Success.of(actionHistoryRepository.dbHelper.queryActionHistoryByIds(histories));
    } catch (Exception e) {
      result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
    }
    completion.handle(result);
  }

  /**
   * Queued on the executor, and reports "not available" immediately once it is shut down.
   */
  public void deleteActionHistory(
      String accessToken,
      String historyId,
      long timeStamp,
      Completion<Result<Empty>> completion
  ) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> removeActionHistory(historyId, timeStamp, completion, accessToken));
    } else {
      completion.handle(Error.of("actionHistoryExecutor is not available now!"));
    }
  }

  /**
   * Updates the local row's timestamp first. The remote DELETE is sent only if that update
   * succeeds, so a local failure makes no network call.
   */
  private void removeActionHistory(
      String historyId,
      long timeStamp,
      Completion completion,
      String accessToken
  ) {
    Result<Empty> queryResult;
    try {
      actionHistoryRepository.dbHelper.updateActionHistoryTimestamp(historyId, timeStamp);
      queryResult = Success.empty();
    } catch (Exception e) {
      queryResult = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
    }
    if (!queryResult.isSucceeded()) {
      completion.handle(ActionHistoryError.SQLITE_QUERY_ERROR.getError());
      return;
    }

    ActionHistoryApiModel actionHistoryApiModel;
    try {
      // Targets a single history id with its timestamp, so no id type is given.
      actionHistoryApiModel = new ActionHistoryRequestBuilder(
          store,
          context,
          deviceInfo,
          component,
          null,
          historyId,
          timeStamp
      ).build();
    } catch (Exception e) {
      AbxLog.e(e, true);
      completion.handle(Error.of(e));
      actionHistoryApiModel = null;
    }
    if (actionHistoryApiModel == null) {
      completion.handle(ActionHistoryError.NULL_ACTION_HISTORY_API_MODEL_ERROR.getError());
    } else {
      Map<String, String> headerMap = new HashMap<>();
      if (accessToken != null) {
        headerMap.put("Authorization", accessToken);
      }

      final HttpRequest httpRequest = ((SdkInternal) component).getHttpRequestBuilder()
          .withHeaders(headerMap)
          .withDeleteBody(actionHistoryApiModel);

      // No callback context is needed. The completion is called from the success or failure
      // callback.
      new ApiCall<Void, Void>(
          new ApiCall.ApiCallback<Void, Void>() {
            @Override
            public void onFailure(final int responseCode, final Void context) {
              AbxLog.w("deleteActionHistory connect failed!!", true);
              if (completion == null) {
                AbxLog.d("completion is null", true);
              } else {
                completion.handle(ActionHistoryError.DELETE_REMOTE_DB_FAIL_ERROR.getError());
              }
            }

            @Override
            public void onSuccess(final String response, final int responseCode, final Void context) {
              AbxLog.d("deleteActionHistory connect success!!", true);
              if (completion == null) {
                AbxLog.d("completion is null", true);
              } else {
                completion.handle(Success.empty());
              }
            }
          },
          null
      ).execute(httpRequest);
    }
  }

  /**
   * Queued on the executor. Once it is shut down, the completion gets the error on the caller's
   * thread.
   */
  public void deleteAllActionHistory(
      String accessToken,
      ActionHistoryIdType idType,
      Completion<Result<Empty>> completion
  ) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> deleteAllActionHistorySync(completion, idType, accessToken));
      return;
    }
    completion.handle(Error.of("actionHistoryExecutor is not available now!"));
  }

  /**
   * Requires a successful repository status check. It then sends one synchronous DELETE covering
   * every history of the given id type.
   */
  private void deleteAllActionHistorySync(
      Completion completion,
      ActionHistoryIdType idType,
      String accessToken
  ) {
    Result<Empty> targetTimeResult = actionHistoryRepository.checkStatus();

    if (!targetTimeResult.isSucceeded()) {
      completion.handle(ActionHistoryError.SQLITE_QUERY_ERROR.getError());
      return;
    }
    ActionHistoryApiModel actionHistoryApiModel = null;
    try {
      // Uses only the id type, with no history id and a zero timestamp, so the request covers all
      // histories of that type.
      actionHistoryApiModel = new ActionHistoryRequestBuilder(
          store,
          context,
          deviceInfo,
          component,
          idType,
          null,
          0L
      ).build();
    } catch (Exception e) {
      AbxLog.e(e, true);
      completion.handle(Error.of(e));
    }
    if (actionHistoryApiModel == null) {
      completion.handle(ActionHistoryError.NULL_ACTION_HISTORY_API_MODEL_ERROR.getError());
    } else {
      Map<String, String> headerMap = new HashMap<>();
      if (accessToken != null) {
        headerMap.put("Authorization", accessToken);
      }

      final HttpRequest httpRequest = ((SdkInternal) component).getHttpRequestBuilder()
          .withHeaders(headerMap)
          .withDeleteBody(actionHistoryApiModel);
      // Synchronous send. Its success flag alone chooses between Success.empty and
      // DELETE_REMOTE_DB_FAIL_ERROR.
      boolean result = new ApiCall<Void, Void>()
          .send(httpRequest)
          .onSuccess(
              response -> AbxLog.d("deleteAllActionHistory connect success!!", true))
          .onFailure(
              e -> AbxLog.d("deleteAllActionHistory connect failed!!", true)
          ).isSucceeded();

      if (result) {
        completion.handle(Success.empty());
      } else {
        completion.handle(ActionHistoryError.DELETE_REMOTE_DB_FAIL_ERROR.getError());
      }
    }
  }

  /**
   * Queued on the executor, and reports "not available" immediately once it is shut down.
   */
  public void getSdkStatus(Completion<Result<Empty>> completion) {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(() -> handleSdkStatus(completion));
    } else {
      completion.handle(Error.of("actionHistoryExecutor is not available now!"));
    }
  }

  /**
   * Fire-and-forget. It has no completion, and nothing happens once the executor is shut down.
   */
  public void clearActionHistory() {
    if (executor != null && !executor.isShutdown()) {
      executor.submit(this::clearActionHistoryDb);
    }
  }
}
