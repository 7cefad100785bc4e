/*
 * Runs the account sign-in settings screen. Most actions show loading on the view, call
 * AuthorizationRepository or LoginRepository, then dismiss loading and post a MessageDialog on
 * EventBus or show a view popup. Callbacks share two caches: authorization, the server list filled
 * by reloadAuthorization and read by getAuthorization and onActivityResult, and credential, the
 * saved login data filled by reloadCredential. After a successful change the cached credential is
 * edited and saved through createCredential, whose callback calls reloadCredential, and the list
 * is reloaded. The constructor registers a Facebook login callback that only works if
 * onActivityResult keeps forwarding results to callbackManager.
 */
package accountpresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.jallelor.cupist.data.source.authorization.AddFacebookAuthorizationLoadDataCallBack;
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository;
import com.jallelor.cupist.data.source.login.LoginRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.data.types.ErrorType;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.gson.JsonObject;

import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import app.base.MessageDialog;
import app.common.util.PasswordHasher;
import app.statistics.StatisticsFacade;

public class AuthorizationPresenterImpl implements AuthorizationPresenter {

    /**
     * Both repositories come from getInstance when the presenter is built; every server and
     * credential call in this class goes through one of them.
     */
    private AuthorizationRepository authorizationRepository = AuthorizationRepository.getInstance();
    private LoginRepository loginRepository = LoginRepository.getInstance();
    /**
     * Set once in the constructor; every callback, success or failure, reports back through it.
     */
    private AuthorizationView view;

    /**
     * Last list delivered by reloadAuthorization. It stays null until the first load succeeds, and
     * while null getAuthorization returns null and a verified phone number is linked rather than
     * replaced.
     */
    private SettingAuthorizationResponse authorization;
    /**
     * Saved login data delivered by reloadCredential. It is null until a result arrives; while
     * null, the update paths skip saving, and the linking paths build a fresh PreparedCredential
     * instead.
     */
    private PreparedCredential credential;

    /**
     * Taken from the application in the constructor and used to resolve titles, subtitles and
     * formatted messages, e.g. the email address or a friend count.
     */
    private Resources resources;

    /**
     * Created in the constructor and registered with LoginManager; onActivityResult passes every
     * result to it so a finished Facebook login reaches the registered callback.
     */
    private CallbackManager callbackManager;

    /**
     * Both passwords are hashed before loading is shown or any request starts, so if the hash
     * algorithm is unavailable the exception is only printed and nothing is sent.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) {
        try {
            String oldHash = PasswordHasher.hash(oldPassword);
            String newHash = PasswordHasher.hash(newPassword);

            view.setLoading(true);
            authorizationRepository.editPassword(oldHash, newHash, new LoadDataCallBack<JsonObject>() {
                @Override
                public void onDataLoaded(JsonObject result) {
                    view.dismissLoading();
                    EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_settings_account_tag_alert_password_changed));
                    // On success the saved EMAIL login gets the new hash; if no credential or no
                    // EMAIL login is cached, nothing is saved.
                    if (credential != null) {
                        PreparedCredential.LoginInfo info = credential.getLoginInfo(AuthorizationType.EMAIL);
                        if (info != null) {
                            // The LoginInfo is rebuilt rather than edited, keeping identification
                            // and type and swapping only the password hash.
                            info = new PreparedCredential.LoginInfo(info.identification, newHash, info.type);
                            credential.addLoginInfo(info);
                            // Reloading after the save keeps the cached credential in step with
                            // what LoginRepository stored.
                            createCredential(credential, new LoadDataEndCallBack<PreparedCredential>() {
                                @Override
                                public void onDataLoaded(PreparedCredential result) {
                                    reloadCredential();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDataNotAvailable(ErrorType error) {
                    view.dismissLoading();
                    // Only AUTH_INVALID gets a warning message; every other error just hides
                    // loading.
                    switch (error) {
                        case AUTH_INVALID:
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.more_settings_account_tag_alert_current_password_mismatched));
                            break;
                    }
                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search of the cached list, returning the first entry whose type matches. It returns
     * null when the list has not loaded yet or holds no entry of that type.
     */
    @Override
    public SettingAuthorizationResponse.Authorization getAuthorization(AuthorizationType type) {

        if (authorization == null) {
            return null;
        }

        for (SettingAuthorizationResponse.Authorization a : authorization.authorizations) {
            if (a.type == type) {
                return a;
            }
        }

        return null;
    }

    /**
     * Does nothing when type or identification is null. On success it shows an unlink message for
     * FACEBOOK or EMAIL, removes that type from the cached credential and saves it, then reloads
     * the list.
     */
    @Override
    public void removeAuthorization(final AuthorizationType type, final String identification) {
        if (type != null && identification != null) {
            view.setLoading(true);
            authorizationRepository.deleteAuthorization(type, identification, new LoadDataCallBack<JsonObject>() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onDataLoaded(JsonObject result) {
                    view.dismissLoading();

                    // Only FACEBOOK and EMAIL have an unlink message; removing any other type,
                    // such as PHONE, shows none.
                    switch (type) {
                        case FACEBOOK:
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resources.getString(R.string.more_settings_account_tag_alert_facebook_unlinked)));
                            break;
                        case EMAIL:
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_settings_account_tag_alert_email_unlinked));
                            break;
                    }
                    // Dropping the type from the saved credential keeps stored logins matching the
                    // server; with no cached credential only the list reload happens.
                    if (credential != null) {
                        credential.deleteLoginInfo(type);
                        createCredential(credential, new LoadDataEndCallBack<PreparedCredential>() {
                            @Override
                            public void onDataLoaded(PreparedCredential result) {
                                reloadCredential();
                            }
                        });
                    }
                    reloadAuthorization();
                }

                @Override
                public void onDataNotAvailable(ErrorType error) {
                    view.dismissLoading();
                    switch (error) {
                        // On AUTH_COUNT_LACK the popup points to the other method: removing
                        // FACEBOOK shows the email-required texts and removing EMAIL the
                        // Facebook-required ones. For any other type the popup is shown with both
                        // strings empty.
                        case AUTH_COUNT_LACK:
                            String subtitle = "";
                            String title = "";
                            switch (type) {
                                case FACEBOOK:
                                    subtitle = resources.getString(R.string.more_settings_account_popup_email_required_subtitle);
                                    title = resources.getString(R.string.more_settings_account_popup_email_required_title);
                                    break;
                                case EMAIL:
                                    subtitle = resources.getString(R.string.more_settings_account_popup_facebook_required_subtitle);
                                    title = resources.getString(R.string.more_settings_account_popup_facebook_required_title);
                                    break;
                            }

                            view.showPopup(title, subtitle);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Acts only when type is EMAIL and newIdentification is non-null; any other type falls through
     * the switch and does nothing. On success the cached login for that type gets the new address,
     * is saved, and the list reloads.
     */
    @Override
    public void changeEmail(final AuthorizationType type, final String newIdentification, String password) {
        if (type != null && newIdentification != null) {
            switch (type) {
                case EMAIL:
                    view.setLoading(false);
                    authorizationRepository.editEmailAuthorization(type, newIdentification, new LoadDataCallBack<JsonObject>() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onDataLoaded(JsonObject result) {
                            view.dismissLoading();
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_settings_account_tag_alert_email_changed));

                            if (credential != null) {
                                PreparedCredential.LoginInfo info = credential.getLoginInfo(type);
                                if (info != null) {
                                    // Keeps the stored passwordEncoding, so only the address
                                    // changes in the saved login.
                                    info = new PreparedCredential.LoginInfo(newIdentification, info.passwordEncoding, info.type);
                                    credential.addLoginInfo(info);
                                    createCredential(credential, new LoadDataEndCallBack<PreparedCredential>() {
                                        @Override
                                        public void onDataLoaded(PreparedCredential result) {
                                            reloadCredential();
                                        }
                                    });
                                }
                            }
                            reloadAuthorization();
                        }

                        @Override
                        public void onDataNotAvailable(ErrorType error) {
                            // Loading is dismissed here, so on failure any indicator shown
                            // does not stay up.
                            view.dismissLoading();
                            switch (error) {
                                // DUPLICATE is the only error with a message; other errors only
                                // hide loading.
                                case DUPLICATE:
                                    EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.more_settings_account_tag_alert_duplicated_email));
                                    break;
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * verifyEmail takes no address. The email argument only fills the placeholder in the
     * confirmation text. A failure hides loading and shows nothing.
     */
    @Override
    public void sendEmailVerification(final String email) {
        view.setLoading(true);
        authorizationRepository.verifyEmail(new LoadDataCallBack<JsonObject>() {
            @Override
            public void onDataLoaded(JsonObject result) {
                view.dismissLoading();
                EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resources.getString(R.string.more_settings_account_tag_alert_email_sent, email)));

            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();
            }
        });
    }

    /**
     * Needs non-null type, identification and password. FACEBOOK goes through
     * addFacebookAuthorization with its own exception callbacks, PHONE and EMAIL go through
     * addAuthorization with the verification id, and any other type does nothing.
     */
    @Override
    public void addAuthorization(final AuthorizationType type, final String identification, final String phoneNumber, String password, final int verificationId) {
        if (type != null && identification != null && password != null) {
            switch (type) {
                case FACEBOOK:
                    view.setLoading(true);
                    // For FACEBOOK the identification is the Facebook user id and the password is
                    // the access token, as the constructor's login callback passes them; the
                    // request built here carries no verification id.
                    authorizationRepository.addFacebookAuthorization(new AuthorizationRequest(type.getCode(), identification, password), new AddFacebookAuthorizationLoadDataCallBack<ResultResponse>() {
                        @Override
                        public void onDataLoaded(ResultResponse result) {
                            view.dismissLoading();
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resources.getString(R.string.more_settings_account_tag_alert_facebook_linked)));

                            // The new link is also stored as a login. With a cached credential it
                            // is added there; otherwise a fresh credential holding only this login
                            // is saved.
                            if (credential != null) {
                                credential.addLoginInfo(new PreparedCredential.LoginInfo(identification, password, type));
                                createCredential(credential, new LoadDataEndCallBack<PreparedCredential>() {
                                    @Override
                                    public void onDataLoaded(PreparedCredential result) {
                                        reloadCredential();
                                    }
                                });
                            } else {
                                createCredential(new PreparedCredential(identification, password, type.getCode()), new LoadDataEndCallBack<PreparedCredential>() {
                                    @Override
                                    public void onDataLoaded(PreparedCredential result) {
                                        reloadCredential();
                                    }
                                });
                            }
                            reloadAuthorization();
                            // Set only after a successful Facebook link, not on any failure path.
                            StatisticsFacade.setCustomProperty("is_on_facebook_block", true);
                        }

                        @Override
                        public void onDataNotAvailable() {
                            view.dismissLoading();
                        }

                        @Override
                        public void onFacebookBlockException(String blockType) {
                            view.dismissLoading();
                            view.showBannedPopup(resources.getString(R.string.popup_banned_facebook_title), resources.getString(R.string.popup_banned_facebook_subtitle));
                        }

                        @Override
                        public void onFacebookDuplicateException() {
                            view.dismissLoading();
                            view.showPopup(resources.getString(R.string.more_settings_account_popup_facebook_duplicated_title), resources.getString(R.string.more_settings_account_popup_facebook_duplicated_subtitle));
                        }

                        @Override
                        public void onFacebookAuthDuplicateException() {
                            view.dismissLoading();
                            view.showPopup(resources.getString(R.string.more_settings_account_popup_facebook_duplicated_title), resources.getString(R.string.more_settings_account_popup_facebook_duplicated_subtitle));
                        }

                        @Override
                        public void onFacebookSameValueException() {
                            view.dismissLoading();
                        }

                        @Override
                        public void onFacebookFriendLackException(int count) {
                            view.dismissLoading();
                            // The count from the exception fills the title placeholder, e.g. a
                            // count of 10 is formatted into the title text.
                            view.showPopup(resources.getString(R.string.popup_not_enough_facebook_friends_title, count), resources.getString(R.string.popup_not_enough_facebook_friends_subtitle));
                        }

                        @Override
                        public void onFacebookSDKFriendPermissionDeniedException() {
                            view.dismissLoading();
                            view.showPopup(resources.getString(R.string.popup_facebook_permission_required_title), resources.getString(R.string.popup_facebook_permission_required_friends_subtitle));
                        }
                    });
                    break;
                case PHONE:
                case EMAIL:
                    view.setLoading(true);
                    // PHONE arrives from onActivityResult with an empty password, which passes the
                    // null check above. The verificationId from the verification screen goes into
                    // this request.
                    authorizationRepository.addAuthorization(new AuthorizationRequest(type.getCode(), identification, password, verificationId), new LoadDataCallBack<ResultResponse>() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onDataLoaded(ResultResponse result) {
                            view.dismissLoading();
                            switch (type) {
                                case EMAIL:
                                    EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_settings_account_tag_alert_email_linked));

                                    // Same save-or-create handling as the Facebook path, keyed by
                                    // the EMAIL type.
                                    if (credential != null) {
                                        credential.addLoginInfo(new PreparedCredential.LoginInfo(identification, password, type));
                                        createCredential(credential, new LoadDataEndCallBack<PreparedCredential>() {
                                            @Override
                                            public void onDataLoaded(PreparedCredential result) {
                                                reloadCredential();
                                            }
                                        });
                                    } else {
                                        createCredential(new PreparedCredential(identification, password, type.getCode()), new LoadDataEndCallBack<PreparedCredential>() {
                                            @Override
                                            public void onDataLoaded(PreparedCredential result) {
                                                reloadCredential();
                                            }
                                        });
                                    }
                                    break;
                                case PHONE:
                                    // A points message appears only when result.result is true and
                                    // point is above zero, so a point of 0 shows nothing;
                                    // onPhoneVerified is called either way.
                                    if (result.result && result.point > 0) {
                                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resources.getString(R.string.more_settings_account_tag_alert_mobile_number_authentificated, result.point)));
                                    }
                                    view.onPhoneVerified();
                                    break;
                            }
                            reloadAuthorization();
                        }

                        @Override
                        public void onDataNotAvailable(ErrorType error) {
                            view.dismissLoading();
                            switch (error) {
                                case PHONE_NUMBER_BLOCK:
                                    view.showBannedPopup(resources.getString(R.string.popup_banned_mobile_number_title), resources.getString(R.string.popup_banned_mobile_number_title));
                                    break;
                                case DUPLICATE:
                                    switch (type) {
                                        case EMAIL:
                                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.more_settings_account_tag_alert_duplicated_email));
                                            break;
                                        case PHONE:
                                            // phoneNumber is the separate phone_number_key extra,
                                            // while identification holds the country-code form
                                            // sent to the server.
                                            view.showDuplicatePhoneError(phoneNumber);
                                            break;
                                    }
                                    break;
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Replaces an authorization of the same type through editAuthorization; onActivityResult calls
     * it when the cached list already has a phone number. Needs non-null type, identification and
     * password. Only an EMAIL change touches the saved credential.
     */
    public void updateAuthorization(final AuthorizationType type, final String identification, final String phoneNumber, String password, int verificationId) {
        if (type != null && identification != null && password != null) {
            AuthorizationRequest request = new AuthorizationRequest(type.getCode(), identification, password, verificationId);
            view.setLoading(false);
            authorizationRepository.editAuthorization(request, new LoadDataCallBack<AuthorizationResponse>() {
                @Override
                public void onDataLoaded(AuthorizationResponse result) {
                    view.dismissLoading();
                    // A confirmation is shown for PHONE and EMAIL only; other types just reload.
                    switch (type) {
                        case PHONE:
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_settings_account_tag_alert_mobile_number_changed));
                            break;
                        case EMAIL:
                            EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.more_settings_account_tag_alert_email_changed));
                            break;
                    }
                    if (credential != null && type != null) {
                        PreparedCredential.LoginInfo info = null;
                        // The login is rewritten only for EMAIL and only when an EMAIL login is
                        // already cached. Unlike changeEmail, it takes the password argument
                        // rather than keeping the stored encoding.
                        switch (type) {
                            case EMAIL:
                                if (credential.getLoginInfo(AuthorizationType.EMAIL) != null) {
                                    info = new PreparedCredential.LoginInfo(identification, password, AuthorizationType.EMAIL);
                                }
                                break;
                        }
                        if (info != null) {
                            credential.addLoginInfo(info);
                            createCredential(credential, new LoadDataEndCallBack<PreparedCredential>() {
                                @Override
                                public void onDataLoaded(PreparedCredential result) {
                                    reloadCredential();
                                }
                            });
                        }
                    }
                    reloadAuthorization();
                }

                @Override
                public void onDataNotAvailable(ErrorType error) {
                    view.dismissLoading();
                    // DUPLICATE maps to the email warning or the phone error depending on type;
                    // PHONE_NUMBER_BLOCK shows the banned popup; other errors only hide loading.
                    switch (error) {
                        case DUPLICATE:
                            switch (type) {
                                case EMAIL:
                                    EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.more_settings_account_tag_alert_duplicated_email));
                                    break;
                                case PHONE:
                                    view.showDuplicatePhoneError(phoneNumber);
                                    break;
                            }
                            break;
                        case PHONE_NUMBER_BLOCK:
                            view.showBannedPopup(resources.getString(R.string.popup_banned_mobile_number_title), resources.getString(R.string.popup_banned_mobile_number_title));
                            break;
                    }
                }
            });
        }
    }

    /**
     * Binds to the view, which receives this presenter through onSelected, then registers the
     * Facebook login callback. A successful login links Facebook through addAuthorization, a
     * cancel does nothing, and an error ends the SDK login and shows the error message.
     */
    public AuthorizationPresenterImpl(AuthorizationView view) {
        this.view = view;
        resources = GlamApp.resources;
        view.onSelected(this);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final AccessToken accessToken = loginResult.getAccessToken();
                // phoneNumber is null and verificationId is 0 because neither applies to Facebook;
                // the token fills the password slot, which must be non-null for addAuthorization
                // to proceed.
                addAuthorization(AuthorizationType.FACEBOOK, accessToken.getUserId(), null, accessToken.getToken(), 0);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // Clears the SDK's current login so a later attempt does not reuse the failed
                // session.
                LoginManager.getInstance().logOut();
                view.showPopup(resources.getString(R.string.popup_facebook_account_problem_title), error.getMessage());
            }
        });
    }

    /**
     * On success the cache is replaced and passed to view.showAuthorization; on failure the
     * previous cache stays and the view is not updated.
     */
    public void reloadAuthorization() {
        view.setLoading(false);
        authorizationRepository.getAuthorization(new LoadDataCallBack<SettingAuthorizationResponse>() {
            @Override
            public void onDataLoaded(SettingAuthorizationResponse result) {
                view.dismissLoading();
                authorization = result;
                view.showAuthorization(authorization);
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to callbackManager first, whatever its request code, so Facebook login
        // results are handled before the switch.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // phone number verification result
            case 1001:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String countryCodeWithPhoneNumber = data.getStringExtra("country_code_with_phone_number_key");
                    String phoneNumber = data.getStringExtra("phone_number_key");
                    // -1 marks a missing verification id. Both it and the country-code number must
                    // be present, or the result is ignored.
                    int verificationId = data.getIntExtra("verification_id_key", -1);
                    if (countryCodeWithPhoneNumber != null && verificationId != -1) {
                        // If the authorization list has loaded, an existing non-empty phone
                        // number means the number is replaced, otherwise it is linked.
                        if (authorization != null && authorization.phone_number != null && authorization.phone_number.length() > 0) {
                            // The password is an empty string because the phone path sends none,
                            // but both add and update reject null.
                            updateAuthorization(AuthorizationType.PHONE, countryCodeWithPhoneNumber, phoneNumber, "", verificationId);
                        } else {
                            addAuthorization(AuthorizationType.PHONE, countryCodeWithPhoneNumber, phoneNumber, "", verificationId);
                        }
                    }
                }
                break;
            // credential resolution started in createCredential
            case 1003:
                reloadCredential();
                break;
            case 1000:
                if (resultCode == 500) {
                    view.showPopup(resources.getString(R.string.more_settings_account_popup_inactivated_all_title), resources.getString(R.string.more_settings_account_popup_inactivated_all_subtitle));
                }
                break;
        }
    }

    /**
     * Starts both loads. getAuthorization returns null and credential stays null until the
     * matching callback has delivered.
     */
    @Override
    public void start() {
        reloadAuthorization();
        reloadCredential();
    }

    /**
     * Saves the credential through LoginRepository. It calls back with the result on success and
     * with null on failure or when a resolution cannot start. It does not call back when there is
     * no activity or when a resolution starts; that result comes in under request code 1003.
     */
    public void createCredential(PreparedCredential credential, final LoadDataEndCallBack<PreparedCredential> callback) {
        final Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }
        // Loading is shown only after the activity check, so returning early never leaves the
        // indicator up.
        view.setLoading(true);
        loginRepository.createCredentials(activity, credential, new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
            @Override
            public void onDataLoaded(PreparedCredential result) {
                view.dismissLoading();
                if (callback != null) {
                    callback.onDataLoaded(result);
                }
            }

            @Override
            public void onDataNotAvailable() {
                view.dismissLoading();
                // A failure still calls back, with null, so callers' reloadCredential runs either
                // way.
                if (callback != null) {
                    callback.onDataLoaded(null);
                }
            }

            @Override
            public void onResolvableApiException(ResolvableApiException e) {
                view.dismissLoading();
                try {
                    // the result comes back to onActivityResult
                    e.startResolutionForResult(activity, 1003);
                } catch (IntentSender.SendIntentException se) {
                    // If the resolution cannot be launched, this is treated like a failure: the
                    // callback gets null.
                    if (callback != null) {
                        callback.onDataLoaded(null);
                    }
                    se.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing without an activity. A result replaces the cached credential with whatever is
     * delivered; a failure or a resolvable exception leaves the cache unchanged and shows nothing.
     */
    public void reloadCredential() {
        Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }
        loginRepository.getPreparedCredential(activity, new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
            @Override
            public void onDataLoaded(PreparedCredential result) {
                credential = result;
            }

            @Override
            public void onDataNotAvailable() {
            }

            @Override
            public void onResolvableApiException(ResolvableApiException e) {
            }
        });
    }

    /**
     * The view is closed only after the server logout succeeds; on failure loading is hidden and
     * the screen stays open.
     */
    @Override
    public void logout() {
        view.setLoading(true);
        loginRepository.logout(new LoadDataCallBack<JsonObject>() {
            @Override
            public void onDataLoaded(JsonObject result) {
                view.dismissLoading();
                view.close();
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();
            }
        });
    }
}
