/*
 * Builds and wires the SDK's object graph in init and exposes parts of it through SdkContainer
 * getters. Construction order carries the dependencies. The local store comes before EventTracker,
 * EventTracker before almost everything else, ObserverRegistry before EventQueue and EventBuffer,
 * and EventQueue before EventPipeline. The shared preferences singleton is created once per
 * process under a class lock. Every field stays null until init runs.
 */
package io.selvedex.sdk.core;

import android.content.Context;

import io.selvedex.sdk.client.ClientInfo;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.configuration.AbxFacade;
import io.selvedex.sdk.configuration.ConfigurationHolder;
import io.selvedex.sdk.device.DeviceIdentifier;
import io.selvedex.sdk.device.DeviceInfoProvider;
import io.selvedex.sdk.device.TimestampProvider;
import io.selvedex.sdk.device.UserInfo;
import io.selvedex.sdk.dispatch.BatchSender;
import io.selvedex.sdk.dispatch.EventRouter;
import io.selvedex.sdk.dispatch.SessionTracker;
import io.selvedex.sdk.dispatch.UploadManager;
import io.selvedex.sdk.facade.EventTracker;
import io.selvedex.sdk.facade.SdkFacade;
import io.selvedex.sdk.module.SdkModule;
import io.selvedex.sdk.network.HttpApiConnection;
import io.selvedex.sdk.network.HttpRequest;
import io.selvedex.sdk.network.NullApiConnection;
import io.selvedex.sdk.pipeline.EventPipeline;
import io.selvedex.sdk.pipeline.SystemTimeProvider;
import io.selvedex.sdk.pipeline.TimeProvider;
import io.selvedex.sdk.prefs.PrefsSingleton;
import io.selvedex.sdk.prefs.SecureStore;
import io.selvedex.sdk.prefs.SharedPrefs;
import io.selvedex.sdk.state.EventFilter;
import io.selvedex.sdk.state.SessionState;
import io.selvedex.sdk.storage.LocalPreferences;
import io.selvedex.sdk.storage.LocalStore;

/**
 * Only init assigns the fields, so a getter called before init returns null.
 */
public class SdkInternal implements SdkContainer {
	public AbxFacade facade;
	public ConfigurationHolder configuration;
	public DeviceInfoProvider deviceInfo;
	public UserInfo userInfo;
	public Context context;
	public SharedPrefs sharedPrefs;
	public TimeProvider timeProvider;

	public LocalStore localStore;
	public UserPropertiesStore settings;
	public SessionLog sessionLog;
	public SdkState sdkState;

	public ObserverRegistry observerRegistry;
	public EventQueue eventQueue;
	public EventBuffer eventBuffer;
	public EventPipeline eventPipeline;
	public ServiceRegistry activityTracker;
	public UploadManager uploadManager;
	public SdkModule deviceMonitor;
	public EventTracker preferences;
	public EventRouter eventRouter;
	public EventFilter eventFormatter;
	public BatchSender batchSender;

	public BlockingPolicy appLifecycle;
	public SessionTracker sessionTracker;
	public SessionState eventCache;
	public ClientInfo clientInfo;
	public SecureStore secureStore;



	public void init(Context context, AbxFacade facade, ConfigurationHolder configuration) {
		this.facade = facade;
		this.configuration = configuration;
		this.context = context;
		this.sdkState = new SdkStateImpl();
		eventCache = new SessionState();
		this.localStore = new LocalPreferences(context);
		// Assigned before createApiConnection is first called, because each connection is built
		// from this value.
		this.preferences = new EventTracker(localStore, sdkState);
		this.deviceInfo = new DeviceInfoProvider(preferences, context, configuration, new DeviceIdentifier(context));
		this.userInfo = new UserInfo(preferences, context);
		this.timeProvider = new SystemTimeProvider(context);
		this.appLifecycle = new BlockingPolicy(preferences);
		PrefsSingleton prefs;
		// Locking on the class lets only one caller create the instance, and later SdkInternal
		// objects reuse it. It is built on the application context so it keeps no Activity alive.
		synchronized (PrefsSingleton.class) {
			if (PrefsSingleton.instance == null) {
				PrefsSingleton.instance = new PrefsSingleton(context.getApplicationContext(), "default_instance");
			}
			prefs = PrefsSingleton.instance;
		}
		this.sharedPrefs = prefs;
		this.secureStore = new SecureStore(facade, prefs);
		this.settings = new UserPropertiesStore(localStore, sdkState, preferences);

		this.sessionLog = new SessionLog(preferences);
		this.sessionTracker = new SessionTracker(preferences, sessionLog);

		this.observerRegistry = new ObserverRegistry();
		// Each createApiConnection call builds its own connection, so PackageSender and
		// EventFilter do not share one.
		this.eventQueue = new EventQueue(observerRegistry, new PackageSender(preferences, context, this.deviceInfo, createApiConnection()), preferences);
		// EventBuffer registers itself with the same ObserverRegistry that EventQueue holds, so
		// notifications from that registry reach the buffer.
		this.eventBuffer = new EventBuffer(observerRegistry, this.eventQueue, new TimestampProvider(), facade);
		this.activityTracker = new ServiceRegistry(preferences);
		this.eventFormatter = new EventFilter(preferences, context, createApiConnection());

		this.eventPipeline = new EventPipeline(preferences, settings, timeProvider, eventQueue, eventFormatter);
		this.eventRouter = new EventRouter(preferences, context,this);
		// The SdkFacade is given this container while batchSender and uploadManager are still
		// null. Both are assigned two lines later, using the facade.
		this.deviceMonitor = new SdkFacade(this);
		this.batchSender = new BatchSender(preferences, eventRouter, deviceMonitor, sessionLog, eventPipeline, eventCache, eventFormatter);
		this.uploadManager = new UploadManager(preferences, deviceMonitor, eventCache, eventFormatter);
	}

	/**
	 * Any exception while building the HTTP connection is logged, and a NullApiConnection is
	 * returned, so init never fails at this step.
	 */
	public HttpRequest createApiConnection() {
		try {
			return new HttpApiConnection(preferences);
		} catch (Exception e) {
			AbxLog.e("APIConnection \ucd08\uae30\ud654\uc5d0 \uc2e4\ud328\ud558\uc5ec, \ube48 APIConnection\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4. (\uc544\ubb34\ub7f0 \ub3d9\uc791\ub3c4 \ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.)", true);
			return new NullApiConnection();
		}
	}

	@Override
	public UploadManager getUploadManager() {
		return this.uploadManager;
	}

	@Override
	public Context getContext() {
		return this.context;
	}

	@Override
	public UserPropertiesStore getSettings() {
		return this.settings;
	}

	@Override
	public SessionTracker getSessionTracker() {
		return this.sessionTracker;
	}

	@Override
	public BlockingPolicy getAppLifecycle() {
		return this.appLifecycle;
	}

	@Override
	public BatchSender getBatchSender() {
		return this.batchSender;
	}

	@Override
	public EventBuffer getEventBuffer() {
		return this.eventBuffer;
	}

	@Override
	public EventTracker getPreferences() {
		return preferences;
	}

	public SessionState getEventCache() {
		return eventCache;
	}

	public DeviceInfoProvider getDeviceInfo() {
		return deviceInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public SharedPrefs getSharedPrefs() {
		return this.sharedPrefs;
	}

	public EventFilter getEventFormatter() {
		return eventFormatter;
	}
}
