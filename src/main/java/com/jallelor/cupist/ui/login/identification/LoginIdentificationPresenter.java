/*
 * Runs the login screen where the user types an identification and password. On start it loads a
 * saved credential. A login hashes the password, sends a request and routes each server outcome to
 * a view method. Outcomes that carry a request (success, block, out and verification) first save
 * the login into a prepared credential through the login repository, and then show the matching
 * dialog. If that save needs a user resolution, the dialog is chosen later in onActivityResult
 * with request code 1003, which reads loginResponse or blockResponse. loadDeviceInfo fills the
 * device fields that every login request sends. Until it runs, they are null.
 */
package com.jallelor.cupist.ui.login.identification;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.request.LoginRequest;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.MessageResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.LoadDataWithGoogleCredentialCallBack;
import com.jallelor.cupist.data.source.login.LoginLoadDataCallBack;
import com.jallelor.cupist.data.source.login.LoginRepository;
import com.jallelor.cupist.data.source.service.ServiceRepository;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.MessageType;
import com.jallelor.cupist.message.data.MessageContext;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.gson.JsonObject;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.base.MessageDialog;
import app.common.util.PasswordHasher;
import app.logging.AppLogger;
import app.statistics.StatisticsFacade;
import org.greenrobot.eventbus.EventBus;
import contract.Presenter;

public class LoginIdentificationPresenter implements Presenter {

    /**
     * Set once in the constructor. Every callback and helper below reports back through it.
     */
    private LoginIdentificationView view;

    /**
     * Last successful login result. It is shown either once the credential save finishes or when
     * the resolution result arrives in onActivityResult.
     */
    private GatewayResponse loginResponse;
    /**
     * Holds the response for a block, out or verification outcome. A successful login clears it,
     * and onActivityResult clears it once used, so a stale value can't hide a later outcome.
     */
    private GatewayResponse blockResponse;
    /**
     * Filled by loadPreparedCredential only on success, so it stays null until then. When set, new
     * logins are added to it instead of building a fresh credential.
     */
    private PreparedCredential preparedCredential;

    private Resources resources;

    /**
     * Both device fields are read from the authorization data source by loadDeviceInfo and passed
     * unchanged with each login request.
     */
    private String deviceId;
    private String deviceIdEncoding;

    private ServiceRepository serviceRepository = ServiceRepository.getInstance();
    private ValidationRepository validationRepository = ValidationRepository.getInstance();
    private LoginRepository loginRepository = LoginRepository.getInstance();
    private UserRepository userRepository = UserRepository.getInstance();
    private PrefManager prefManager;

    /**
     * The view receives this presenter through onSelected before the remaining fields are set.
     */
    public LoginIdentificationPresenter(LoginIdentificationView view) {
        this.view = view;
        this.view.onSelected(this);
        prefManager = PrefManager.getInstance();
        resources = GlamApp.resources;
    }

    @Override
    public void start() {
        // Starting only loads the saved credential; the device fields are not loaded here.
        loadPreparedCredential();
    }

    @Override
    public void loadDeviceInfo() {
        // Obtained from the application component on each call instead of being kept in a field.
        final AuthorizationDataSource authorizationDataSource =
                GlamApp.appComponent.get().getAuthorizationDataSource();
        deviceId = authorizationDataSource.getDeviceId();
        deviceIdEncoding = authorizationDataSource.getDeviceIdEncoding();
    }

    /**
     * Shows the same temporary-password dialog whether the request succeeds or fails. The only
     * exception is an UNDEFINED error, which just removes the loading state.
     */
    @Override
    public void forgetPassword(final String identification) {
        view.setLoading(true);
        serviceRepository.forgetPassword(identification, new LoadDataCallBack<JsonObject>() {
            @Override
            public void onDataLoaded(JsonObject response) {
                view.dismissLoading();

                String title = resources.getString(R.string.start_login_popup_sent_temp_password_title,
                        identification);
                String text = resources.getString(R.string.start_login_popup_sent_temp_password_subtitle);
                // The positive button text and contact type are passed as null; only the contact
                // content is supplied.
                view.showTempPasswordDialog(title, text, null, null,
                        resources.getString(R.string.contact_us_in_app_content_temp_password));
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                view.dismissLoading();

                // Any known error type still counts as "sent" for the user; only UNDEFINED is
                // silent.
                if (error != ErrorType.UNDEFINED) {
                    String title = resources.getString(R.string.start_login_popup_sent_temp_password_title,
                            identification);
                    String text = resources.getString(R.string.start_login_popup_sent_temp_password_subtitle);
                    view.showTempPasswordDialog(title, text, null, null,
                            resources.getString(R.string.contact_us_in_app_content_temp_password));
                }
            }
        });
    }

    /**
     * Unlike the other requests, this call does not toggle the loading state.
     */
    @Override
    public void validateEmail(String email) {
        validationRepository.validateEmail(email,
                new LoadDataCallBack<ValidationEmailResponse>() {
                    @Override
                    public void onDataLoaded(ValidationEmailResponse data) {
                        // Any non-empty list moves on. For example, one authorization leads to the
                        // email password step, and zero shows the not-found text.
                        if (data.authorizations.size() > 0) {
                            view.showLoginStep(LoginIdentificationActivity.LoginMode.PASSWORD_EMAIL);
                        } else {
                            view.showEmailNotFound(resources.getString(R.string.start_login_not_exist_email_error_text));
                        }
                    }

                    // A failure leaves the view unchanged for every error type.
                    @Override
                    public void onDataNotAvailable(ErrorType error) {
                        if (error == ErrorType.INVALID_REQUEST) {
                        }
                    }
                });
    }

    /**
     * If the hash algorithm is unavailable, the stack trace is printed and no request is sent, so
     * the loading state is never shown.
     */
    @Override
    public void login(String identification, String password, AuthorizationType type) {
        try {
            // The hashed value replaces the typed password. From here on, the request and any
            // saved credential carry only the hash.
            password = PasswordHasher.hash(password);

            LoginRequest request = new LoginRequest(identification, password, type);
            loginWithRequest(request);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1003 is the request code that createCredentials uses to start a resolution, so this
     * branch finishes an interrupted login flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003:
                // blockResponse takes precedence. A pending block, out or verification outcome is
                // shown instead of the success screen.
                if (blockResponse != null) {
                    // When neither flag is set, blockResponse came from the verification path.
                    if (blockResponse.data.user.is_block) {
                        showBlockMessages();
                    } else if (blockResponse.data.user.is_out) {
                        view.showUserOutDialog();
                    } else {
                        view.showVerificationDialog();
                    }

                    // Cleared after use so a later 1003 result falls through to the success path.
                    blockResponse = null;
                } else if (loginResponse != null) {
                    view.showLoginSuccess(loginResponse);
                }
                break;
            // For code 1005, only result code 501 closes the activity; any other result is
            // ignored.
            case 1005:
                if (resultCode == 501) {
                    view.getActivity().finish();
                }
        }
    }

    /**
     * Returns without calling back when the view has no activity. In that case, no follow-up
     * dialog from the login callbacks appears.
     */
    public void createCredentials(final PreparedCredential credential,
                                  final LoadDataEndCallBack<PreparedCredential> callBack) {
        final Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }

        view.setLoading(true);
        loginRepository.createCredentials(activity, credential,
                new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.dismissLoading();

                        // callBack may be null; the callers in this class always pass one.
                        if (callBack != null) {
                            callBack.onDataLoaded(data);
                        }
                    }

                    @Override
                    public void onDataNotAvailable() {
                        view.dismissLoading();

                        if (callBack != null) {
                            // A failed save still calls back, with null, so the login flow goes on
                            // to its dialog instead of stalling.
                            callBack.onDataLoaded(null);
                        }
                    }

                    @Override
                    public void onResolvableApiException(ResolvableApiException exception) {
                        view.dismissLoading();

                        try {
                            // On this path callBack is not called. The flow continues in
                            // onActivityResult with request code 1003, which depends on
                            // loginResponse or blockResponse already being set.
                            exception.startResolutionForResult(activity, 1003);
                        } catch (IntentSender.SendIntentException e) {
                            // If the resolution can't be launched, the caller gets null so its
                            // follow-up dialog still shows.
                            if (callBack != null) {
                                callBack.onDataLoaded(null);
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same activity check as createCredentials. Without an activity, nothing is loaded and
     * preparedCredential keeps its current value.
     */
    public void loadPreparedCredential() {
        final Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }

        view.setLoading(true);
        loginRepository.getPreparedCredential(activity, new LoadDataWithGoogleCredentialCallBack<PreparedCredential>() {
            @Override
            public void onDataLoaded(PreparedCredential data) {
                view.dismissLoading();
                preparedCredential = data;
            }

            @Override
            public void onDataNotAvailable() {
                view.dismissLoading();
            }

            // A resolvable exception is not resolved here; the screen simply works without a saved
            // credential.
            @Override
            public void onResolvableApiException(ResolvableApiException exception) {
                view.dismissLoading();
            }
        });

    }

    /**
     * A null request is ignored without touching the loading state.
     */
    public void loginWithRequest(LoginRequest request) {
        if (request == null) {
            return;
        }

        view.setLoading(true);
        // Every outcome arrives through the one shared loginCallBack instance, so the fields it
        // writes always reflect the latest response.
        loginRepository.login(request, deviceId, deviceIdEncoding, loginCallBack);
    }


    /**
     * Every handler begins by dismissing the loading state set in loginWithRequest. Outcomes with
     * a request save the login before showing their dialog.
     */
    private LoginLoadDataCallBack<GatewayResponse> loginCallBack = new LoginLoadDataCallBack<GatewayResponse>() {
        @Override
        public void onDataLoaded(final LoginRequest request, final GatewayResponse user) {
            view.dismissLoading();

            loginResponse = user;
            // Clearing this keeps a 1003 activity result from showing an older block outcome
            // instead of this success.
            blockResponse = null;

            // Save the login info, into the loaded prepared credential if there is one
            if (preparedCredential != null) {
                preparedCredential.addLoginInfo(new PreparedCredential.LoginInfo(request.identification, request.password,
                        request.type), user);

                // Success is shown once the save ends, whether it returned a credential or null.
                createCredentials(preparedCredential, new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.showLoginSuccess(loginResponse);
                    }
                });
            } else {
                // Without a loaded credential, a new one is built from the request. When the
                // request came from login(), its password is already hashed.
                createCredentials(new PreparedCredential(request.identification, request.password,
                        request.type, user), new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.showLoginSuccess(loginResponse);
                    }
                });
            }
        }

        @Override
        public void onInvalidRequest(LoginRequest request) {
            view.dismissLoading();
        }

        @Override
        public void onInvalidCredentialException(LoginRequest request) {
            view.dismissLoading();

            // Without a request or authorization type there is nothing to choose an error text
            // from.
            if (request == null || request.getAuthorization() == null) {
                return;
            }

            // Only EMAIL logins show a password error; any other type just ends loading.
            switch (request.getAuthorization()) {
                case EMAIL:
                    view.showPasswordError(resources.getString(R.string.start_login_invalid_password_error_text));
                    break;
            }
        }

        @Override
        public void onUserBlockException(final LoginRequest request, GatewayResponse user) {
            view.dismissLoading();
            // Set before saving so that a 1003 resolution result also routes to showBlockMessages.
            blockResponse = user;

            // A null request leaves nothing to save, so the block messages are fetched at once.
            if (request == null) {
                showBlockMessages();

                return;
            }

            // Save the login info, into the loaded prepared credential if there is one
            if (preparedCredential != null) {
                preparedCredential.addLoginInfo(new PreparedCredential.LoginInfo(request.identification, request.password,
                        request.type), user);

                createCredentials(preparedCredential, new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        showBlockMessages();
                    }
                });
            } else {
                createCredentials(new PreparedCredential(request.identification, request.password,
                        request.type, user), new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        showBlockMessages();
                    }
                });
            }
        }

        @Override
        public void onUserNeedVerificationException(final LoginRequest request, GatewayResponse user) {
            view.dismissLoading();
            // Reuses blockResponse; onActivityResult shows the verification dialog when neither
            // the block nor the out flag is set.
            blockResponse = user;

            if (request == null) {
                view.showVerificationDialog();

                return;
            }

            // Save the login info, into the loaded prepared credential if there is one
            if (preparedCredential != null) {
                preparedCredential.addLoginInfo(new PreparedCredential.LoginInfo(request.identification, request.password,
                        request.type), user);

                createCredentials(preparedCredential, new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.showVerificationDialog();
                    }
                });
            } else {
                createCredentials(new PreparedCredential(request.identification, request.password,
                        request.type, user), new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.showVerificationDialog();
                    }
                });
            }

        }

        @Override
        public void onUserOutException(final LoginRequest request, GatewayResponse user) {
            view.dismissLoading();
            // Stored so a 1003 resolution result shows the out dialog, as long as the block flag
            // isn't also set.
            blockResponse = user;

            // With no request to save, the out dialog is shown directly.
            if (request == null) {
                view.showUserOutDialog();

                return;
            }

            // Save the login info, into the loaded prepared credential if there is one
            if (preparedCredential != null) {
                preparedCredential.addLoginInfo(new PreparedCredential.LoginInfo(request.identification, request.password,
                        request.type), user);

                createCredentials(preparedCredential, new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.showUserOutDialog();
                    }
                });
            } else {
                createCredentials(new PreparedCredential(request.identification, request.password,
                        request.type, user), new LoadDataEndCallBack<PreparedCredential>() {
                    @Override
                    public void onDataLoaded(PreparedCredential data) {
                        view.showUserOutDialog();
                    }
                });
            }
        }

        @Override
        public void onDuplicateException(AuthorizationType exceptionData) {
            view.dismissLoading();
            if (exceptionData != null) {
                switch (exceptionData) {

                }
            }
        }

        @Override
        public void onDuplicateDeviceException(List<AuthorizationResponse> authorizations) {
            view.dismissLoading();
            // The device list goes to the view unchanged.
            view.showDuplicateDevices(authorizations);
        }

        @Override
        public void onPhoneBlockException(LoginRequest request, String message) {
            view.dismissLoading();
            view.showPopup(resources.getString(R.string.popup_banned_mobile_number_title),
                    resources.getString(R.string.popup_banned_mobile_number_title));
        }

        @Override
        public void onFacebookException(LoginRequest request, String message) {
            view.dismissLoading();
        }

        @Override
        public void onFacebookBlockException(LoginRequest request, String message) {
            view.dismissLoading();
        }

        @Override
        public void onFacebookFriendLackException(LoginRequest request, int validFriendNumber, int minimumFriendRequired) {
            view.dismissLoading();

        }

        @Override
        public void onFacebookFriendPermissionDeniedException(LoginRequest request) {
            view.dismissLoading();

            // The event name is logged each time this outcome occurs; the view is not otherwise
            // changed.
            StatisticsFacade.logEvent("view_facebook_friend_permission_denied_dialog");
        }

        @Override
        public void onTooManyApiCallException(String retryAfter) {
            view.dismissLoading();
            // The password error is shown first, then a wait warning is posted on the event bus.
            view.showPasswordError(resources.getString(R.string.start_login_invalid_password_error_text));

            try {
                // An empty retry value gives the generic network warning instead of a wait time.
                if (!retryAfter.equals("")) {
                    int retryTime = Integer.parseInt(retryAfter);
                    // The value is treated as seconds. For example, 45 is under 60 and is shown as
                    // one minute.
                    if (retryTime < 60) { // less than one minute
                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.start_login_tag_alert_exceed_request_login,
                                        resources.getString(R.string.time_after_minutes, 1))));
                    } else if (retryTime >= 60 && retryTime < 3600) { // from 1 minute up to 1 hour
                        // Integer division rounds down. For example, 150 becomes 2 minutes and
                        // 3599 becomes 59.
                        int value = retryTime / 60;
                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.start_login_tag_alert_exceed_request_login,
                                        resources.getString(R.string.time_after_minutes, value))));
                    } else { // 1 hour or more
                        // Also rounds down. For example, 7200 becomes 2 hours and 5400 becomes 1.
                        int value = retryTime / 3600;
                        EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.start_login_tag_alert_exceed_request_login,
                                        resources.getString(R.string.time_after_hours, value))));
                    }
                } else {
                    EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                            resources.getString(R.string.tag_alert_network_error)));
                }
            } catch (NullPointerException | NumberFormatException e) {
                AppLogger.logException(e);
                e.printStackTrace();
                EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                        resources.getString(R.string.tag_alert_network_error)));
            }
        }

        @Override
        public void onDataNotAvailable() {
            view.dismissLoading();
        }
    };

    /**
     * Fetches the user's messages and always ends in showMessages. Only a BLOCK response supplies
     * entries; any other type or a failure gives an empty list.
     */
    private void showBlockMessages() {
        userRepository.getMessage(new LoadDataCallBack<MessageResponse>() {
            @Override
            public void onDataLoaded(MessageResponse response) {
                if (response.type == MessageType.BLOCK) {
                    ArrayList<MessageContext> messageList = new ArrayList<>();

                    // Each detail becomes one MessageContext from its context and description, in
                    // response order.
                    for (MessageResponse.MessageDetail item : response.message_details) {
                        messageList.add(new MessageContext(item.context, item.context_desc));
                    }

                    view.showMessages(messageList);
                } else {
                    view.showMessages(new ArrayList<MessageContext>());
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                view.showMessages(new ArrayList<MessageContext>());
            }
        });
    }

}
