/*
 * Stand-in for the AdBrix analytics SDK (com.igaworks.v2.core.AdBrixRm, not served by any
 * registry): the members the app calls. It keeps in memory what the app hands it (events, user,
 * user properties, push settings, listeners) and sends nothing anywhere.
 */
package com.igaworks.v2.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps everything the app hands the SDK in static fields, which the whole process and AbxCommon
 * share. Every event goes through track, which copies the model's attributes so that later
 * setAttrs calls leave the stored Event unchanged; a null model gives an empty map. getEvents
 * copies the list under its lock. The stored deferred deep link and in-app message click listeners
 * are never called here, whereas the real SDK calls them when such a link or click arrives.
 */
public final class AdBrixRm {
    public interface DeferredDeeplinkListener {
        void onReceiveDeferredDeeplink(String deferredDeeplink);
    }

    public interface InAppMessageClickListener {
        void onReceiveInAppMessageClick(String actionId, String actionType, String actionArg, boolean isClosed);
    }

    public enum AbxGender { MALE, FEMALE, UNKNOWN }

    public enum CommonSignUpChannel { Kakao, Naver, Line, Google, Facebook, Twitter, WhatsApp, QQ, WeChat, UserId, ETC, SkTid, AppleId }

    /** Event attributes: names to values. */
    public static class AttrModel {
        final Map<String, Object> attrs = new HashMap<>();

        public AttrModel setAttrs(String key, Object value) {
            attrs.put(key, value);
            return this;
        }
    }

    public static class UserProperties extends AttrModel {
        @Override
        public UserProperties setAttrs(String key, Object value) {
            super.setAttrs(key, value);
            return this;
        }
    }

    public static final class CommonProperties {
        public static class AppUpdate {
            String currVersion;
            String prevVersion;
            AttrModel attrModel;

            public AppUpdate setCurrVersion(String version) { currVersion = version; return this; }
            public AppUpdate setPrevVersion(String version) { prevVersion = version; return this; }
            public AppUpdate setAttrModel(AttrModel model) { attrModel = model; return this; }
        }

        public static class SignUp {
            AttrModel attrModel;

            public SignUp setAttrModel(AttrModel model) { attrModel = model; return this; }
        }
    }

    /** One tracked event: its name and attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attrs;

        Event(String name, Map<String, Object> attrs) {
            this.name = name;
            this.attrs = attrs;
        }
    }

    static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    static String appKey;
    static String registrationId;
    static String userId;
    static int age;
    static AbxGender gender = AbxGender.UNKNOWN;
    static final Map<String, Object> userProperties = new HashMap<>();
    static boolean pushEnabled;
    static DfnInAppMessageFetchMode inAppMessageFetchMode = DfnInAppMessageFetchMode.ADID;
    static DeferredDeeplinkListener deferredDeeplinkListener;
    static InAppMessageClickListener inAppMessageClickListener;

    private AdBrixRm() {
    }

    static void track(String name, AttrModel model) {
        events.add(new Event(name, model == null ? Collections.emptyMap() : new HashMap<>(model.attrs)));
    }

    /** The events tracked since the SDK started, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void event(String name, AttrModel model) {
        track(name, model);
    }

    public static void login(String id) {
        userId = id;
        track("abx:login", null);
    }

    public static void logout() {
        userId = null;
        track("abx:logout", null);
    }

    public static void setAge(int value) {
        age = value;
    }

    public static void setGender(AbxGender value) {
        gender = value;
    }

    public static void saveUserProperties(UserProperties properties) {
        userProperties.putAll(properties.attrs);
    }

    public static void clearUserProperties() {
        userProperties.clear();
    }

    public static void setPushEnable(boolean enable) {
        pushEnabled = enable;
    }

    public static void setNotificationChannel(Context context, String name, String description, int importance, boolean vibrate) {
        track("abx:notification_channel", new AttrModel().setAttrs("name", name).setAttrs("importance", importance));
    }

    /** Receives a push message the app got from FCM. */
    public static void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        track("abx:push_received", new AttrModel().setAttrs("from", remoteMessage.getFrom()).setAttrs("data", new HashMap<>(remoteMessage.getData())));
    }

    public static void setRegistrationId(String token) {
        registrationId = token;
    }

    public static void setInAppMessageFetchMode(DfnInAppMessageFetchMode mode) {
        inAppMessageFetchMode = mode;
    }

    public static void setInAppMessageClickListener(InAppMessageClickListener listener) {
        inAppMessageClickListener = listener;
    }

    public static void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        deferredDeeplinkListener = listener;
    }

    /** Records the deep link the activity was opened with. */
    public static void deeplinkEvent(Activity activity) {
        Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (data != null) track("abx:deeplink_open", new AttrModel().setAttrs("deeplink_url", data.toString()));
    }
}
