/*
 * Shows the launch screen and decides where the app goes next. onCreate sets up the Facebook SDK,
 * the login callback, the views, the broadcast receiver and the event logger. onResume registers
 * the receiver for three registration broadcasts and starts RegistrationService when Google Play
 * services is usable, and onPause undoes that registration. Private steps pass requests to
 * services looked up by id, each with a callback object that receives this activity. Routing
 * methods open the next screen from the gateway result or a notification payload and then close
 * this one, and onActivityResult picks a login retry from the results of screens this activity
 * started.
 */
package com.jallelor.cupist.ui.launch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallelor.cupist.network.json.noti.JsonNT00;
import com.jallelor.cupist.network.json.noti.JsonNT01;
import com.jallelor.cupist.network.json.noti.JsonNT03;
import com.jallelor.cupist.network.json.noti.JsonNT04;
import com.jallelor.cupist.network.json.noti.JsonNT05;
import com.jallelor.cupist.network.json.noti.JsonNT07;
import com.jallelor.cupist.network.json.noti.JsonNT10;
import com.jallelor.cupist.network.json.noti.JsonNT13;
import com.jallelor.cupist.network.json.noti.JsonNT14;
import com.jallelor.cupist.network.obj.jallelor.gateway.ObjGateway;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

import common.AppConfigService;
import common.AppGlobals;
import common.AppSession;
import common.AuthService;
import common.BackgroundTask;
import app.base2.BaseActivity;
import common.ChatActivity;
import common.ConfigCallback;
import common.Constants;
import common.DeviceCheckCallback;
import common.DeviceRegisterCallback;
import common.DeviceService;
import common.EventActivity;
import common.FacebookLoginCallback;
import common.FacebookRenewCallback;
import common.FacebookTokenTracker;
import common.GatewayCallback;
import common.GatewayCheckCallback;
import common.GatewayService;
import common.JoinFlow;
import common.LocalBroadcasts;
import common.LoginCallback;
import common.MainActivity;
import common.NoticeActivity;
import common.RegistrationReceiver;
import common.RegistrationService;
import common.ScreenTracker;
import common.ServiceRegistry;
import com.jallelor.cupist.store.StoreActivity;
import common.WelcomeActivity;

public class LaunchScreenActivity extends BaseActivity {
    /**
     * Label reported to ScreenTracker in both onResume and onStop, so the start and stop events
     * for this screen pair under the same name.
     */
    private static final String SCREEN_LABEL = "\ub7f0\ucc98";
    private static int stepState;
    private static int stepSeed;
    /**
     * Table of signed deltas read by decode; 41 entries. Several methods also take their decode
     * key arguments from entries 13 and 19, so changing any entry can change those strings as
     * well.
     */
    private static final byte[] ENCODED;
    private static int cipherSeed = 154;
    private AccessTokenTracker accessTokenTracker;
    private AppEventsLogger appEventsLogger;
    private CallbackManager callbackManager;
    private FrameLayout contentFrame;
    private ObjGateway gateway;
    private ArrayList<String> items;
    private ImageView logoImage;
    private BroadcastReceiver receiver;
    /**
     * Set to true by recheckGateway; while true, onResume neither registers the receiver nor
     * starts the registration service, and onPause skips the matching unregister.
     */
    private boolean skipRegistration;

    public LaunchScreenActivity() {
        this.skipRegistration = false;
        this.items = new ArrayList();
    }

    // Decodes a string from the encoded byte table.
    private static String decode(int lengthKey, short offsetKey, short startKey) {
        byte[] data = ENCODED;
        int index = -1;
        // Reading starts at table index 35 - offsetKey and advances one entry per output byte
        // after the first, so 35 - offsetKey + length - 2 must stay within 0..40 or data[position]
        // throws.
        int position = 35 - offsetKey;
        // Output length is lengthKey * 13 + 7; for example lengthKey 2 gives 33 bytes, which
        // consumes 32 table entries.
        int length = lengthKey * 13 + 7;
        // The first output byte is startKey * 29 + 47 truncated to a byte; each later byte is the
        // previous value plus the next table entry plus one, so a previous value of 10 and an
        // entry of -3 give 8.
        int value = startKey * 29 + 47;
        byte[] result = new byte[length];
        int last = length - 1;
        if (data == null) {
            stepState = (stepSeed + 97) % 128;
            position++;
            value = value + last + 1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte String constructor turns each byte into the char with high byte 0 and
                // the unsigned byte as low byte, so byte -23 becomes U+00E9.
                return new String(result, 0);
            }
            byte delta = data[position];
            stepState = (stepSeed + 3) % 128;
            position++;
            value = value + delta + 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte b = (byte) (-ENCODED[13]);
        // screenName comes from decode with arguments derived from table entry 13; intern returns
        // the pooled instance of that string.
        this.screenName = decode(b, (byte) (b | 30), (byte) (-ENCODED[13])).intern();
        // sdkInitialize runs before CallbackManager and LoginManager are used, because the
        // Facebook SDK must be initialised first.
        FacebookSdk.sdkInitialize(getApplicationContext());
        this.callbackManager = CallbackManager.Factory.create();
        this.accessTokenTracker = new FacebookTokenTracker(this);
        // Login results reach FacebookLoginCallback only because onActivityResult forwards them to
        // this same callbackManager.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
        initViews();
        initListeners();
        // The receiver must exist before onResume registers it, and setupTracking must create
        // appEventsLogger here because onResume logs through it.
        initReceiver();
        setupTracking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so the Facebook SDK sees every result, including results from its own
        // login screen, before the request-code switch runs.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        // Request 1000 closes on RESULT_OK (-1). Request 1002 retries Facebook login on 500 and
        // auto login on 501. Requests 1003 and 1004 retry auto login on RESULT_OK. Request 1005
        // retries Facebook login on 5000 and auto login on RESULT_CANCELED (0). Other codes,
        // including 1001 from the Play services dialog, are ignored.
        switch (requestCode) {
            case 1000:
                if (resultCode == -1) {
                    closeScreen();
                }
                break;
            case 1002:
                if (resultCode == 500) {
                    tryFacebookLogin();
                    break;
                }
                if (resultCode == 501) {
                    tryAutoLogin();
                }
                break;
            case 1003:
                if (resultCode == -1) {
                    tryAutoLogin();
                }
                break;
            case 1004:
                if (resultCode == -1) {
                    tryAutoLogin();
                }
                break;
            case 1005:
                if (resultCode == 5000) {
                    tryFacebookLogin();
                    break;
                }
                if (resultCode == 0) {
                    tryAutoLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // The layout must be set before findViewById, which otherwise finds no views.
        setContentView(2130968614);
        this.logoImage = (ImageView) findViewById(2131689729);
        this.contentFrame = (FrameLayout) findViewById(2131689728);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void setupTracking() {
        // Prepares the shared session and creates the logger that onResume uses for the activation
        // event.
        AppSession.getInstance().prepare();
        this.appEventsLogger = AppEventsLogger.newLogger(this.context);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Mirrors the guard in onResume, so the receiver is unregistered only when onResume
        // registered it.
        if (!this.skipRegistration) {
            LocalBroadcasts.getInstance(this).unregisterReceiver(this.receiver);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenTracker.getInstance().onScreenStop(this.activity, SCREEN_LABEL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activateApp and an explicit fb_mobile_activate_app event are both sent on every resume,
        // so each return to this screen counts as an activation.
        AppEventsLogger.activateApp(getApplication());
        this.appEventsLogger.logEvent("fb_mobile_activate_app");
        ScreenTracker.getInstance().onScreenStart(this.activity, SCREEN_LABEL);
        if (!this.skipRegistration) {
            // One receiver is registered under three separate filters, one per registration-state
            // action, and only while the activity is resumed.
            LocalBroadcasts.getInstance(this).registerReceiver(this.receiver, new IntentFilter("registrationReady"));
            LocalBroadcasts.getInstance(this).registerReceiver(this.receiver, new IntentFilter("registrationGenerating"));
            LocalBroadcasts.getInstance(this).registerReceiver(this.receiver, new IntentFilter("registrationComplete"));
            // Runs on each resume unless skipRegistration is set, so coming back to this screen
            // asks for the service again.
            startBackgroundService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters without the skipRegistration check, then stops the access-token tracker
        // created in onCreate.
        LocalBroadcasts.getInstance(this).unregisterReceiver(this.receiver);
        this.accessTokenTracker.stopTracking();
    }

    public void startBackgroundService() {
        if (checkPlayServices()) {
            startService(new Intent(this, RegistrationService.class));
        }
    }

    private boolean checkPlayServices() {
        // A result of 0 is ConnectionResult.SUCCESS. Any other code makes the method return false:
        // a user-recoverable error shows a resolution dialog with request code 1001, and any other
        // error is only logged.
        int isGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (isGooglePlayServicesAvailable != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(isGooglePlayServicesAvailable)) {
                GooglePlayServicesUtil.getErrorDialog(isGooglePlayServicesAvailable, this, 1001).show();
            } else {
                Log.i(this.tag, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public void initReceiver() {
        this.receiver = new RegistrationReceiver(this);
    }

    private void runLaunchTask() {
        // Starts BackgroundTask with an empty argument array.
        new BackgroundTask(this).execute(new Void[0]);
    }

    private void loadConfig() {
        // Services are looked up by numeric id and cast, so the id must match the registered
        // service type or the cast throws ClassCastException.
        AppConfigService configService = (AppConfigService) AppGlobals.services.getService(8);
        Activity activity = this.activity;
        byte b = (byte) (ENCODED[13] + 1);
        // One value built from table entry 13 is used for all three decode key arguments.
        configService.requestConfig(activity, decode(b, (byte) b, (byte) b).intern(), new ConfigCallback(this));
    }

    private void loadGateway() {
        GatewayService gatewayService = (GatewayService) AppGlobals.services.getService(4);
        Activity activity = this.activity;
        byte b = (byte) (ENCODED[13] + 1);
        // loadGateway, recheckGateway, tryFacebookLogin and tryAutoLogin call decode with the same
        // arguments, so they pass the same string to their services.
        gatewayService.requestGateway(activity, decode(b, (byte) ENCODED[19], (byte) (ENCODED[13] + 1)).intern(), new GatewayCallback(this));
    }

    private void verifyDevice() {
        DeviceService deviceService = (DeviceService) AppGlobals.services.getService(3);
        Activity activity = this.activity;
        byte b = (byte) (ENCODED[13] + 1);
        // verifyDevice and sendDeviceRegistration call decode with identical arguments and so pass
        // the same string to DeviceService.
        deviceService.checkDevice(activity, decode(b, (byte) (b | 6), (byte) (ENCODED[13] + 1)).intern(), new DeviceCheckCallback(this));
    }

    private void sendDeviceRegistration() {
        // The registration key stored in preferences is sent together with Build.MODEL; this
        // lookup goes through ServiceRegistry rather than AppGlobals.services.
        String regiKey = AppGlobals.preferences.getString("regi_key");
        DeviceService deviceService = (DeviceService) ServiceRegistry.getInstance().getService(3);
        Activity activity = this.activity;
        byte b = (byte) (ENCODED[13] + 1);
        deviceService.registerDevice(activity, decode(b, (byte) (b | 6), (byte) (ENCODED[13] + 1)).intern(), Build.MODEL, regiKey, new DeviceRegisterCallback(this));
    }

    private void routeFromNotification(Intent intent) {
        Intent intent2 = null;
        // A missing extra yields null, which fails every instanceof test and reaches the final
        // else branch, opening MainActivity at page 0.
        Parcelable parcelableExtra = intent.getParcelableExtra("obj_noti");
        // Each payload type picks a target. For example, JsonNT03 opens MainActivity with
        // page_position 3 and main_back false. Notice, event, chat and store screens get main_back
        // true plus a main_back_position.
        if (parcelableExtra instanceof JsonNT00) {
            intent2 = new Intent(this.context, MainActivity.class);
            intent2.putExtra("main_back", false);
            intent2.putExtra("page_position", 2);
        } else if (parcelableExtra instanceof JsonNT01) {
            intent2 = new Intent(this.context, MainActivity.class);
            intent2.putExtra("main_back", false);
            intent2.putExtra("page_position", 2);
        } else if (parcelableExtra instanceof JsonNT03) {
            intent2 = new Intent(this.context, MainActivity.class);
            intent2.putExtra("main_back", false);
            intent2.putExtra("page_position", 3);
        } else if (parcelableExtra instanceof JsonNT04) {
            intent2 = new Intent(this.context, NoticeActivity.class);
            intent2.putExtra("main_back", true);
            intent2.putExtra("main_back_position", 0);
        } else if (parcelableExtra instanceof JsonNT05) {
            intent2 = new Intent(this.context, EventActivity.class);
            intent2.putExtra("main_back", true);
            intent2.putExtra("main_back_position", 0);
        } else if (parcelableExtra instanceof JsonNT07) {
            AppGlobals.preferences.read("user_id");
            JsonNT07 jsonNT07 = (JsonNT07) parcelableExtra;
            intent2 = new Intent(this.context, ChatActivity.class);
            intent2.putExtra("transition_mode", 2);
            intent2.putExtra("main_back", true);
            intent2.putExtra("main_back_position", 3);
            // The payload's connection_info.chat_server_url is forwarded as channel_url.
            // transition_mode 2 is set again below with the same value.
            intent2.putExtra("channel_url", jsonNT07.connection_info.chat_server_url);
        } else if (parcelableExtra instanceof JsonNT10) {
            intent2 = new Intent(this.context, MainActivity.class);
            intent2.putExtra("main_back", false);
            intent2.putExtra("page_position", 2);
        } else if (parcelableExtra instanceof JsonNT13) {
            // no screen is opened for this notification type
        } else {
            if (parcelableExtra instanceof JsonNT14) {
                intent2 = new Intent(this.context, StoreActivity.class);
                intent2.putExtra("main_back", true);
                intent2.putExtra("main_back_position", 0);
            } else {
                intent2 = new Intent(this.context, MainActivity.class);
                intent2.putExtra("main_back", false);
                intent2.putExtra("page_position", 0);
            }
        }
        if (intent2 != null) {
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the target starts
            // in a fresh task and the previous stack is cleared.
            intent2.addFlags(268468224);
            intent2.putExtra("transition_mode", 2);
            startActivity(intent2);
        }
        // Closes even when no intent was built, as happens for JsonNT13.
        closeScreen();
    }

    private void recheckGateway() {
        // Set before the request, so later onResume and onPause calls skip the registration
        // receiver and the service.
        this.skipRegistration = true;
        Activity activity = this.activity;
        byte b = (byte) (ENCODED[13] + 1);
        ((GatewayService) AppGlobals.services.getService(4)).confirmGateway(activity, decode(b, (byte) ENCODED[19], (byte) (ENCODED[13] + 1)).intern(), new GatewayCheckCallback(this));
    }

    private void routeByGateway() {
        // gateway must already be set when this runs, since it is read without the null check that
        // tryFacebookLogin makes.
        if (this.gateway.join_stage.is_join) {
            Intent intent = getIntent();
            Intent intent2;
            // When the activity was launched with route_from_noti true, the notification payload
            // decides the target instead of the plain main screen.
            if (intent.getBooleanExtra("route_from_noti", false)) {
                routeFromNotification(intent);
                return;
            }
            intent2 = new Intent(this.context, MainActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing MainActivity and
            // removes the activities above it.
            intent2.addFlags(67108864);
            intent2.putExtra("transition_mode", 0);
            intent2.putExtra("main_back", false);
            startActivity(intent2);
            closeScreen();
            return;
        }
        // Users who have not joined get an intent built from their join stage and the
        // was_recommand value; every branch of this method ends by closing this screen.
        startActivity(JoinFlow.getInstance().createIntent(this.gateway.join_stage, this.gateway.was_recommand));
        closeScreen();
    }

    private void tryFacebookLogin() {
        // With a gateway, login is renewed through its renew_facebook_id; without one, the method
        // falls back to WelcomeActivity.
        if (this.gateway != null) {
            showLoading();
            AuthService authService = (AuthService) AppGlobals.services.getService(1);
            Activity activity = this.activity;
            byte b = (byte) (ENCODED[13] + 1);
            String decoded = decode(b, (byte) ENCODED[19], (byte) (ENCODED[13] + 1)).intern();
            int loginType = Constants.LoginType.FACEBOOK.getCode();
            String str = this.gateway.renew_facebook_id;
            // showLoading has already run, so the indicator is visible while this request and its
            // FacebookRenewCallback are outstanding.
            authService.loginWithSns(activity, decoded, loginType, str, null, new FacebookRenewCallback(this));
            return;
        }
        Intent intent = new Intent(this.context, WelcomeActivity.class);
        intent.addFlags(67108864);
        intent.putExtra("transition_mode", 0);
        startActivity(intent);
        closeScreen();
    }

    private void tryAutoLogin() {
        AuthService authService = (AuthService) ServiceRegistry.getInstance().getService(1);
        Activity activity = this.activity;
        byte b = (byte) (ENCODED[13] + 1);
        // Auto login sends the same decoded string as the gateway and Facebook requests, and it
        // reports back through LoginCallback.
        authService.autoLogin(activity, decode(b, (byte) ENCODED[19], (byte) (ENCODED[13] + 1)).intern(), new LoginCallback(this));
    }

    static {
        ENCODED = new byte[]{(byte) 55, (byte) -58, (byte) 111, (byte) -34, (byte) 20, (byte) 19, (byte) -8, (byte) -12, (byte) 4, (byte) -22, (byte) 15, (byte) 14, (byte) -14, (byte) -1, (byte) 8, (byte) -46, (byte) 33, (byte) 16, (byte) -12, (byte) 12, (byte) -14, (byte) 10, (byte) 4, (byte) 49, (byte) 14, (byte) -8, (byte) -59, (byte) 70, (byte) -70, (byte) 49, (byte) 14, (byte) -8, (byte) -59, (byte) 70, (byte) -68, (byte) 49, (byte) 14, (byte) -8, (byte) -59, (byte) 70, (byte) -67};
        // The static initialiser fills the table and the step counters before any instance method
        // can call decode.
        stepState = 0;
        stepSeed = 1;
    }
}
