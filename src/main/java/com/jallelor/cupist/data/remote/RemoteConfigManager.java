/*
 * Reads feature flags and settings from Firebase Remote Config through one shared instance, with
 * defaults loaded from an XML resource. The constructor applies a minimum fetch interval, sets the
 * defaults and starts an asynchronous fetch-and-activate, so getters called before it completes
 * see defaults or previously activated values. Each getter looks up its key from a string resource
 * and turns the raw value into a typed result. Numbers compared against 0 or 1 become booleans.
 * JSON values are parsed with Moshi into app data classes, with a fallback when parsing fails.
 */
package com.jallelor.cupist.data.remote;

import android.content.Context;
import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.login.data.LoginPhoneButtonDisabledCountries;
import com.jallelor.cupist.mypage.data.response.MyPageModFactor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import app.logging.AppLogger;

import app.common.util.DebugLogger;

public class RemoteConfigManager {
    private final static long CACHE_EXPIRATION_DURATION = 60 * 60; // 1時間(単位：秒）

    private static RemoteConfigManager instance;
    private final Context context = GlamApp.appContext;
    private final Resources resources = GlamApp.appResources;
    private final FirebaseRemoteConfig firebaseRemoteConfig;


    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * The settings and defaults calls are asynchronous as well; the completion listener only logs
     * whether new values were activated, and a failed fetch is ignored.
     */
    public RemoteConfigManager() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION_DURATION)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_remote_config);
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if(task.isSuccessful()) {
                    DebugLogger.log("Config params updated: " + task.getResult().booleanValue());
                }
            }
        });
    }

    public String getDefaultBirthday() {
        String defaultBirthdayForSignUp = firebaseRemoteConfig.getString(resources.getString(R.string.const_key_firebase_remote_config_signup_birthday_default));
        // Remote Configの取得に失敗した場合、デフォルト値「1996-01-01」を返す
        return defaultBirthdayForSignUp.isEmpty() ? "1996-01-01" : defaultBirthdayForSignUp;
    }

    /**
     * A parse failure is logged and the freshly built empty object is returned; a JSON null
     * literal makes fromJson return null, which is returned as is.
     */
    public LoginPhoneButtonDisabledCountries getLoginPhoneButtonDisabledCountries(){
        String jsonString = firebaseRemoteConfig.getString(resources.getString(R.string.const_key_firebase_remote_config_disable_intro_phone_account_countries));
        Moshi moshi = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();

        LoginPhoneButtonDisabledCountries result = new LoginPhoneButtonDisabledCountries();
        if (moshi != null) {
            try {
                result =
                        moshi.adapter(LoginPhoneButtonDisabledCountries.class)
                                .fromJson(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }

        return result;
    }

    /**
     * The numeric user id modulo the config's factor must appear in its list of shown results.
     * With id 123, factor 10 and results containing 3, 123 % 10 is 3, so the result is true. A
     * non-numeric id, bad JSON or a factor of 0 throws, which is logged and gives false.
     */
    public boolean isEnabledVerification(String userId){
        String jsonString = firebaseRemoteConfig.getString(resources.getString(R.string.const_key_firebase_remote_config_show_mypage_verification));
        Moshi moshi = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();

        boolean result = false;
        if (moshi != null) {
            try {
                int id = new Integer(userId);
                MyPageModFactor factor =
                        moshi.adapter(MyPageModFactor.class)
                                .fromJson(jsonString);
                int mod = id % factor.getModFactor();
                result = factor.getShowResults().contains(mod);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }

        return result;
    }

    /**
     * Only the value 1 enables this; values such as 2 or -1 give false.
     */
    public boolean isControlViewPagerSensitivity() {
        long isControlViewPagerSensitivity = firebaseRemoteConfig.getLong(resources.getString(R.string.const_key_firebase_remote_config_is_control_viewpager_sensitivity));
        return isControlViewPagerSensitivity == 1;
    }

    /**
     * Zero, negative or NaN values fall back to 1, so the result is always positive.
     */
    public double getHomeScrollVelocityValue() {
        double androidHomeScrollVelocityValue = firebaseRemoteConfig.getDouble(resources.getString(R.string.const_key_firebase_remote_config_android_home_scroll_velocity_value));
        return androidHomeScrollVelocityValue > 0 ? androidHomeScrollVelocityValue : 1;
    }

    /**
     * Any nonzero value, including a negative one, counts as enabled, unlike the checks that
     * require exactly 1.
     */
    public boolean isHighlightNewCustomPicks() {
        long isHighlightNewCustomPicks = firebaseRemoteConfig.getLong(resources.getString(R.string.const_key_firebase_remote_config_is_highlight_new_custom_picks));
        return isHighlightNewCustomPicks == 0 ? false : true;
    }

    /**
     * Returned unconverted, with no range check.
     */
    public long getClubFeedNoticeLimit() {
        long clubFeedNoticeLimit = firebaseRemoteConfig.getLong(resources.getString(R.string.const_key_firebase_remote_config_club_feed_notice_limit));
        return clubFeedNoticeLimit;
    }

    /**
     * Reads a different key from isTimezone; both treat any nonzero value as true.
     */
    public boolean isTimezoneUsingPayment() {
        long isTimezoneUsingPayment = firebaseRemoteConfig.getLong(resources.getString(R.string.const_key_firebase_remote_config_timezone));
        return isTimezoneUsingPayment == 0 ? false : true;
    }

    public boolean isTimezone() {
        long isTimezone = firebaseRemoteConfig.getLong(resources.getString(R.string.const_key_firebase_remote_config_timezone_android));
        return isTimezone == 0 ? false : true;
    }

    /**
     * Returned as the raw string, with no parsing and no fallback for an empty value.
     */
    public String getCommunityBannerInfo() {
        String communityBannerInfo = firebaseRemoteConfig.getString(resources.getString(R.string.const_key_firebase_remote_config_community_banner_info));
        return communityBannerInfo;
    }

    /**
     * Like isControlViewPagerSensitivity, this returns true only for exactly 1.
     */
    public boolean isHideCommentCountText() {
        long isHideCommentCountText = firebaseRemoteConfig.getLong(resources.getString(R.string.const_key_firebase_remote_config_is_hide_comment_count_text));
        return isHideCommentCountText == 1 ? true : false;
    }


}
