/*
 * Application class that builds the Dagger graph through AppComponentImpl, starts the app's SDKs
 * and helpers in onCreate, and hands out its injected dependencies through getters. All
 * dependencies are dagger Lazy fields, filled during super.onCreate, and each object is created on
 * its first get(). The public static fields carry the context, resources, screen size and a weak
 * reference to the app, for code that has no Context. They are null or zero until onCreate sets
 * them. The class also receives deferred deep links and in-app message clicks from AdBrixRm and
 * turns the clicks into activity launches.
 */
package com.jallelor.cupist;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.chat.data.source.ChatDataSource;
import com.jallelor.cupist.config.data.source.ConfigDataSource;
import com.jallelor.cupist.constant.data.source.ConstantDataSource;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteConfigManager;
import com.jallelor.cupist.database.GlamDatabase;
import com.jallelor.cupist.deeplink.DeepLinkType;
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;
import com.jallelor.cupist.profile.data.ProfileDataSource;
import com.jallelor.cupist.statistics.data.StatisticsCallback;
import com.jallelor.cupist.store.data.source.StoreDataSource;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.application.AbxActivityHelper;
import com.igaworks.v2.core.application.AbxActivityLifecycleCallbacks;

import dagger.android.AndroidInjector;
import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;

import app.analytics.DfineryBridge;
import badge.source.BadgeRepository;
import app.purchase.PurchaseRepository;
import config.FeatureConfig;
import app.country.CountryStore;
import app.currency.CurrencyConverter;
import app.emoji.EmojiCompatSetup;
import app.feature.FeatureRepository;
import app.help2.ContactPermissionRequester;
import app.di.providers.IdentificationManager;
import dagger.Lazy;
import dagger.android.DaggerApplication;
import androidx.multidex.MultiDex;
import app.nearby.repository.NearbyRepository;
import app.network2.NetworkTestUtil;
import app.notification.model.NotificationRepository;
import app.inject.PlacesInitializer;
import purchase.PurchaseItems;
import purchase.PurchaseItemsImpl;
import purchase.PurchaseManager;
import purchase.PurchaseManager2;
import app.di3.NotificationHandler;
import review.ReviewRepository;
import app.common.util.DebugLogger;
import app.common.util.IntentRouter;
import verification.PhoneVerificationRepository;

import java.lang.ref.WeakReference;
import java.util.Random;

import javax.inject.Inject;

public class GlamApp extends DaggerApplication implements Application.ActivityLifecycleCallbacks, ReactApplication, AdBrixRm.DeferredDeeplinkListener, AdBrixRm.InAppMessageClickListener {
    /**
     * Pixel sizes, read once in onCreate from the display metrics at launch. Nothing shown updates
     * them afterwards.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Application context and resources, set in onCreate. The fields context and resources are
     * assigned the same objects.
     */
    public static Context appContext;
    public static Resources appResources;
    /**
     * Read through get(). It is set in onCreate, and the referent can still be cleared because the
     * reference is weak.
     */
    public static WeakReference<GlamApp> instance;
    public static Context context;
    public static Resources resources;
    /**
     * Each of these is assigned the very same WeakReference object as instance in onCreate.
     */
    public static WeakReference<GlamApp> instanceRef;
    public static WeakReference<GlamApp> appReference;
    public static WeakReference<GlamApp> instanceHolder;
    public static WeakReference<GlamApp> appGraph;
    public static WeakReference<GlamApp> appComponent;
    /**
     * Dagger fills these Lazy fields during super.onCreate. Each get() builds its object on first
     * use and returns that same object afterwards, so none can be read before injection.
     */
    @Inject
    Lazy<NetworkTestUtil> analyticsTracker;
    @Inject
    Lazy<PurchaseManager2> notificationHelper;
    @Inject
    Lazy<PurchaseItemsImpl> resourceHelper;
    @Inject
    Lazy<PurchaseRepository> purchaseRepository;
    @Inject
    Lazy<IdentificationManager> remoteMessageHandler;
    @Inject
    Lazy<ReactNativeHost> reactNativeHost;
    @Inject
    Lazy<NotificationRepository> userRepository;
    @Inject
    Lazy<NotificationHandler> localCacheStore;
    @Inject
    Lazy<ProfileDataSource> profileDataSource;
    @Inject
    Lazy<ChatDataSource> chatDataSource;
    @Inject
    Lazy<GeoLocationDataSource> geoLocationDataSource;
    @Inject
    Lazy<IpLocationDataSource> ipLocationDataSource;
    @Inject
    Lazy<GlamDatabase> database;
    @Inject
    Lazy<ConstantDataSource> constantDataSource;
    @Inject
    Lazy<ConfigDataSource> configDataSource;
    @Inject
    Lazy<AuthorizationDataSource> authorizationDataSource;
    @Inject
    Lazy<PhoneVerificationRepository> preferenceStore;
    @Inject
    Lazy<CountryStore> sessionManager;
    @Inject
    Lazy<NearbyRepository> userPreferences;
    @Inject
    Lazy<BadgeRepository> imageUploader;
    @Inject
    Lazy<ReviewRepository> matchingRepository;
    @Inject
    Lazy<FeatureRepository> eventLogger;
    @Inject
    Lazy<StatisticsCallback> statisticsDataSource;
    @Inject
    Lazy<CurrencyConverter> subscriptionManager;
    @Inject
    Lazy<StoreDataSource> storeDataSource;

    /**
     * Fetches the Firebase messaging token asynchronously and passes it to AdBrixRm. A failed task
     * is dropped, and nothing here retries.
     */
    private void registerPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult();
                AdBrixRm.setRegistrationId(token);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs any app code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // super.onCreate performs the Dagger injection, so every Lazy get() below depends on it
        // running first.
        super.onCreate();
        // SoLoader is initialised before the React Native host can be used.
        SoLoader.init((Context)this, (boolean)false);
        com.bugsnag.android.Bugsnag.start((Context) this);
        // Null when the lookup fails, which this method treats as not the main process.
        String str = findCurrentProcessName(this);
        // secondary processes need their own WebView data directory
        if (Build.VERSION.SDK_INT >= 28 &&
                !TextUtils.equals("com.jallelor.cupist", str)) {
            // With no process name, the suffix is "glam" plus a random number from 0 to 255, for
            // example "glam17".
            if (TextUtils.isEmpty(str)) {
                WebView.setDataDirectorySuffix("glam" + (new Random()).nextInt(256));
            } else {
                WebView.setDataDirectorySuffix(str);
            }
        }
        // Set before the SDK and helper setup that follows, so any of it that calls get() finds
        // the app.
        instance = new WeakReference<>(this);
        instanceRef = appReference = instanceHolder = appGraph = appComponent = instance;

        FeatureConfig.INSTANCE.init(this);
        appContext = getApplicationContext();
        appResources = appContext.getResources();
        context = appContext;
        resources = appResources;
        // Pixel dimensions taken from the resources' display metrics.
        screenWidth = appResources.getDisplayMetrics().widthPixels;
        screenHeight = appResources.getDisplayMetrics().heightPixels;

        // Creates these singletons eagerly, and ApiManager also runs its init step.
        DataManager.getInstance();
        RemoteConfigManager.getInstance();
        ApiManager.getInstance().init();

        // The get() calls here force creation of the injected PurchaseItemsImpl and
        // PurchaseManager2.
        PurchaseItems.init(appResources, this.resourceHelper.get());
        PurchaseManager.init((Context) this, this.notificationHelper.get());

        ContactPermissionRequester.init(appContext);
        // Starts the AdBrix SDK with the app key and secret key from the injected
        // ConstantDataSource. This happens before the push token is requested and before the SDK
        // listeners are set.
        AbxActivityHelper.initializeSdk(this, this.constantDataSource.get().getDfineryAppKey(),
                this.constantDataSource.get().getDfinerySecretKey());
        registerPushToken();
        // Notifications are posted on these channels, and the settings read them.
        getUserRepository().createChannelsIfNeeded(appResources);

        // The SDK's own lifecycle callbacks. The app registers itself separately below.
        registerActivityLifecycleCallbacks(new AbxActivityLifecycleCallbacks());
        AdBrixRm.setInAppMessageFetchMode(DfnInAppMessageFetchMode.USER_ID);
        AdBrixRm.setInAppMessageClickListener(this);
        AdBrixRm.setDeferredDeeplinkListener(this);

        // Ads start only when the process name equals the app's package name. A null name
        // therefore skips them.
        if (TextUtils.equals("com.jallelor.cupist", str))
            MobileAds.initialize((Context) this, GlamApp::onAdsInitialized);
        PlacesInitializer.initialize(appContext);

        // Initialises statistics and the FeatureRepository returned by getEventLogger, which
        // forces both Lazy objects to be created.
        this.getStatisticsDataSource().init(this);
        this.getEventLogger().initialize();
        // Of this class's lifecycle callbacks, only onActivityResumed does anything.
        registerActivityLifecycleCallbacks(this);
        EmojiCompatSetup.initEmojiCompat(appContext);
    }

    /**
     * Completion callback for MobileAds. The status is ignored.
     */
    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Stores the deferred deep link with DfineryBridge for later pickup and logs it.
     */
    @Override
    public void onReceiveDeferredDeeplink(String deferredDeeplink) {
        DebugLogger.log("Dfinery onReceiveDeferredDeeplink : " + deferredDeeplink);
        DfineryBridge.setPendingValue(deferredDeeplink);
    }

    /**
     * Parses actionArg as a URI and maps it to a DeepLinkType. If no type matches, nothing is
     * started; isClosed is only logged.
     */
    @Override
    public void onReceiveInAppMessageClick(String actionId, String actionType, String actionArg, boolean isClosed) {
        DebugLogger.log("Dfinery onReceiveInAppMessageClick actionId = " + actionId);
        DebugLogger.log("Dfinery onReceiveInAppMessageClick actionType = " + actionType);
        DebugLogger.log("Dfinery onReceiveInAppMessageClick actionArg = " + actionArg);
        DebugLogger.log("Dfinery onReceiveInAppMessageClick isClosed = " + isClosed);
        DeepLinkType type = DeepLinkType.findType(Uri.parse(actionArg));
        if(type != null) startActivities(IntentRouter.createDeepLinkIntents(getApplicationContext(), type));
    }

    /**
     * Looks through the running app processes for the one whose pid matches this process and
     * returns its name. It returns null for a null context, a missing ActivityManager, a null
     * process list or no match.
     */
    public String findCurrentProcessName(Context paramContext) {
        if (paramContext == null)
            return null;
        ActivityManager activityManager = (ActivityManager)paramContext.getSystemService("activity");
        if (activityManager == null)
            return null;
        java.util.List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == android.os.Process.myPid())
                return runningAppProcessInfo.processName;
        }
        return null;
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return AppComponentImpl.factory().create(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // The ReactNativeHost is created on the first call.
        return this.reactNativeHost.get();
    }

    /**
     * The running application, or null before onCreate.
     */
    public static GlamApp get() {
        // Null when instance is still unset or when the weak reference has been cleared.
        return instance == null ? null : instance.get();
    }

    /**
     * Java callers reach {@link #get()} as GlamApp.Companion.get().
     */
    public static final class Companion {
        public static GlamApp get() {
            return GlamApp.get();
        }
    }

    /**
     * getAppConfig, getServerConfig and getConstantDataSource all return the same
     * ConstantDataSource object.
     */
    public ConstantDataSource getAppConfig() {
        return this.constantDataSource.get();
    }

    public ConstantDataSource getServerConfig() {
        return this.constantDataSource.get();
    }

    /**
     * getFeatureRepository and getEventLogger both return the object held in the eventLogger
     * field.
     */
    public FeatureRepository getFeatureRepository() {
        return this.eventLogger.get();
    }

    /**
     * getStatisticsRepository and getStatisticsDataSource return the same object.
     */
    public StatisticsCallback getStatisticsRepository() {
        return this.statisticsDataSource.get();
    }

    /**
     * getGeolocationProvider and getGeoLocationDataSource return the same object, as do the two
     * IpLocation getters below.
     */
    public GeoLocationDataSource getGeolocationProvider() {
        return this.geoLocationDataSource.get();
    }

    public IpLocationDataSource getIpLocationProvider() {
        return this.ipLocationDataSource.get();
    }

    public AuthorizationDataSource getAuthorizationDataSource() {
        return this.authorizationDataSource.get();
    }

    public ChatDataSource getChatDataSource() {
        return this.chatDataSource.get();
    }

    public ConfigDataSource getConfigDataSource() {
        return this.configDataSource.get();
    }

    public ConstantDataSource getConstantDataSource() {
        return this.constantDataSource.get();
    }

    public FeatureRepository getEventLogger() {
        return this.eventLogger.get();
    }

    /**
     * Empty callback, like the others here except onActivityResumed.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Logs every activity resume under the tag "TEST".
        DebugLogger.logWithTag("TEST", "onActivityResumed");

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public GeoLocationDataSource getGeoLocationDataSource() {
        return this.geoLocationDataSource.get();
    }

    public GlamDatabase getDatabase() {
        return this.database.get();
    }

    public NotificationHandler getLocalCacheStore() {
        return this.localCacheStore.get();
    }

    public IpLocationDataSource getIpLocationDataSource() {
        return this.ipLocationDataSource.get();
    }

    public NearbyRepository getUserPreferences() {
        return this.userPreferences.get();
    }

    /**
     * Returns a NotificationRepository. onCreate uses it to create the notification channels.
     */
    public NotificationRepository getUserRepository() {
        return this.userRepository.get();
    }

    public ProfileDataSource getProfileDataSource() {
        return this.profileDataSource.get();
    }

    public PurchaseRepository getPurchaseRepository() {
        return this.purchaseRepository.get();
    }

    public StatisticsCallback getStatisticsDataSource() {
        return this.statisticsDataSource.get();
    }
}
