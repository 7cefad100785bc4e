/*
 * Loads the user's blocking settings from the server and shows them in a BlockingView. It also
 * handles the Facebook login and phone verification flows that change those settings. Most server
 * results lead back to loadBlocking, which stores the response in a shared field, checks the
 * Facebook friends permission, and switches blocking on for Facebook or phone when a type is
 * settable but not yet set. Facebook login results reach the callback registered in the
 * constructor only if the host forwards onActivityResult to this presenter. Every network callback
 * dismisses the view's loading state, whatever the outcome.
 */
package blocking;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import app.base.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest;
import com.jallelor.cupist.data.model.glam.response.BlockingResponse;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.ServerTimeResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiBlock;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository;
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.data.source.service.ServiceRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.data.types.ErrorType;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class BlockingPresenterImpl implements BlockingPresenter {
    private BlockingView view;
    /**
     * Null until the first successful loadBlocking; replaced on each later success and read by the
     * Facebook permission callbacks and getBlockingResponse.
     */
    private BlockingResponse blockingResponse;

    private ServiceRepository serviceRepository = ServiceRepository.getInstance();
    private AuthorizationRepository authorizationRepository = AuthorizationRepository.getInstance();
    private FacebookRepository facebookRepository = FacebookRepository.getInstance();
    private DataManager dataManager = DataManager.getInstance();

    private Resources resources;
    /**
     * Receives activity results from the Facebook SDK login flow, so the registered login callback
     * only fires after onActivityResult passes results to it.
     */
    private CallbackManager callbackManager;

    public BlockingPresenterImpl(BlockingView view) {
        this.view = view;
        this.view.onSelected(this);
        this.resources = GlamApp.resources;

        this.callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager, so it handles every Facebook
        // login started with this manager, including the re-login from onTokenExpiredException.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // The new token must be stored before loadBlocking runs, because the
                        // reload checks the Facebook permission again.
                        authorizationRepository.renewFacebookAuthorization(accessToken);
                        loadBlocking();    // refresh view
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Logging out drops the failed Facebook session before the warning shows
                        // the SDK's error message.
                        LoginManager.getInstance().logOut();
                        view.showWarningDialog(resources.getString(R.string.popup_facebook_account_problem_title),
                                error.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK sees every result first; only then is the phone-verification result
        // checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK and non-null data is treated as a
        // phone-verification result.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK && data != null) {
            String countryCodeWithPhoneNumber
                    = data.getStringExtra("country_code_with_phone_number_key");
            int verificationId
                    = data.getIntExtra("verification_id_key", -1);
            if (countryCodeWithPhoneNumber != null && verificationId != -1) {
                submitPhoneVerification(countryCodeWithPhoneNumber, verificationId);
            }
        }
    }

    @Override
    public void refreshFacebookBlocking() {
        view.setLoading(false);
        // The server time value is not read here; the refresh only waits for that request to end,
        // since loadServerTimeThen calls back on failure too.
        loadServerTimeThen(new LoadDataEndCallBack<ServerTimeResponse>() {
            @Override
            public void onDataLoaded(ServerTimeResponse data) {
                dataManager.buildRetrofit(ApiManager.HOST.GLAM)
                        .create(GlamApiBlock.class)
                        .refreshBlocking(GlamApiBlock.REQUEST_BLOCK.FACEBOOK.code)
                        .enqueue(new RemoteCallback<JsonObject>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
                            @Override
                            public void onSuccess(Call<JsonObject> call, JsonObject jsonObject) {
                                view.dismissLoading();
                                loadBlocking();
                            }

                            @Override
                            public void onError(ErrorCodeResponse errorCodeResponse) {
                                view.dismissLoading();
                            }

                            @Override
                            public void onException(Exception ex) {
                                view.dismissLoading();
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                view.dismissLoading();
                            }
                        }));
            }
        });
    }

    /**
     * Registers a verified phone number as a PHONE authorization and reports the outcome through
     * the view or an EventBus dialog.
     */
    public void submitPhoneVerification(String countryCodeWithPhoneNumber,  final int verificationId) {
        view.setLoading(true);
        authorizationRepository.addAuthorization(
                new AuthorizationRequest(AuthorizationType.PHONE.getCode(),
                        countryCodeWithPhoneNumber, verificationId),
                new LoadDataCallBack<ResultResponse>() {
                    @Override
                    public void onDataLoaded(ResultResponse data) {
                        view.dismissLoading();
                        // The confirmation dialog appears only when the server both succeeds and
                        // awards points; with result true and point 0, no dialog shows but
                        // onPhoneVerified is still called.
                        if (data.result && data.point > 0) {
                            EventBus.getDefault().post(
                                    new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM,
                                            resources.getString(R.string.more_settings_account_tag_alert_mobile_number_authentificated, data.point))
                            );
                        }
                        view.onPhoneVerified();
                    }

                    @Override
                    public void onDataNotAvailable(ErrorType errorType) {
                        view.dismissLoading();
                        // Error types not listed here only dismiss loading, with no message.
                        switch (errorType) {
                            // A duplicated number and one equal to the current value share the
                            // same warning.
                            case DUPLICATE:
                            case TARGET_IS_SAME_VALUE:
                                view.showWarningDialog(
                                        resources.getString(R.string.popup_duplicated_mobile_number_title),
                                        resources.getString(R.string.popup_duplicated_mobile_number_subtitle)
                                );
                                break;
                            case PHONE_NUMBER_BLOCK:
                                view.showErrorDialog(
                                        resources.getString(R.string.popup_banned_mobile_number_title),
                                        resources.getString(R.string.popup_banned_mobile_number_title)
                                );
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the blocking settings, shows them, and starts the automatic Facebook and phone
     * enabling described below.
     */
    public void loadBlocking() {
        view.setLoading(false);
        dataManager.buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiBlock.class)
                .blocking()
                .enqueue(new RemoteCallback<BlockingResponse>(new RemoteCallback.RemoteCallbackListener<BlockingResponse>() {
                    @Override
                    public void onSuccess(Call<BlockingResponse> call, BlockingResponse blockingResponse) {
                        view.dismissLoading();
                        // The response is stored before the permission check because the Facebook
                        // callbacks read it back from this field, not from the local parameter.
                        BlockingPresenterImpl.this.blockingResponse = blockingResponse;
                        // When Facebook blocking is settable, the view is shown through the
                        // permission callback; otherwise it is shown at once with both flags
                        // false.
                        if (BlockingPresenterImpl.this.blockingResponse.facebook.is_settable) {
                            facebookRepository.hasPermission("user_friends",
                                    new FacebookLoadDataCallBack<Boolean>() {
                                        @Override
                                        public void onDataLoaded(Boolean isPermissionGranted) {
                                            // The second argument is the permission result; the
                                            // third is true only for parse and undefined failures.
                                            // For example, a granted permission with
                                            // facebook.is_set false shows (response, true, false)
                                            // and then requests Facebook blocking on.
                                            view.showBlocking(BlockingPresenterImpl.this.blockingResponse, isPermissionGranted, false);
                                            if (isPermissionGranted && !BlockingPresenterImpl.this.blockingResponse.facebook.is_set) {
                                                enableBlocking(GlamApiBlock.REQUEST_BLOCK.FACEBOOK);
                                            }
                                        }

                                        @Override
                                        public void onTokenExpiredException() {
                                            // Without an attached activity the login cannot start,
                                            // and the view stays without Facebook blocking data
                                            // until the next load.
                                            if (view.getActivity() != null) {
                                                LoginManager.getInstance().logInWithReadPermissions(
                                                        view.getActivity(),
                                                        Arrays.asList(FacebookRepository.PERMISSION_LIST_USER_FRIENDS)
                                                );
                                            }
                                        }

                                        @Override
                                        public void onParseException() {
                                            view.showBlocking(BlockingPresenterImpl.this.blockingResponse, false, true);
                                        }

                                        @Override
                                        public void onPermissionDeniedException() {
                                            view.showBlocking(BlockingPresenterImpl.this.blockingResponse, false, false);
                                        }

                                        @Override
                                        public void onUndefinedException(String message) {
                                            view.showBlocking(BlockingPresenterImpl.this.blockingResponse, false, true);
                                        }
                                    });
                        } else {
                            view.showBlocking(blockingResponse, false, false);
                        }
                        // Runs whatever the Facebook permission check returns.
                        view.showBlockingStatus(blockingResponse);
                        // Phone blocking is switched on automatically only when it is settable and
                        // not yet set, e.g. is_settable true with is_set false.
                        if (blockingResponse.phone.is_settable && !blockingResponse.phone.is_set) {
                            enableBlocking(GlamApiBlock.REQUEST_BLOCK.PHONE);
                        }
                    }

                    @Override
                    public void onError(ErrorCodeResponse errorCodeResponse) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onException(Exception ex) {
                        view.dismissLoading();
                    }

                    @Override
                    public void onFailure(Call<BlockingResponse> call, Throwable t) {
                        view.dismissLoading();
                    }
                }));
    }

    /**
     * Sends a single-entry request setting the given blocking type to YES; a null key sends
     * nothing.
     */
    public void enableBlocking(GlamApiBlock.REQUEST_BLOCK requestBlockKey) {
        if (requestBlockKey == null) return;
        Map<String, String> params = new HashMap<>();
        params.put(requestBlockKey.code, GlamApiBlock.REQUEST_YN.YES.code);
        dataManager.buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiBlock.class)
                .setBlocking(params)
                .enqueue(new RemoteCallback<>(null));
    }

    /**
     * Calls the given callback after the server time request ends, passing null when the time is
     * unavailable, so callers must accept null data; a null callback is skipped.
     */
    private void loadServerTimeThen(final LoadDataEndCallBack<ServerTimeResponse> callback) {
        serviceRepository.getServerTime(new LoadDataCallBack<ServerTimeResponse>() {
            @Override
            public void onDataLoaded(ServerTimeResponse data) {
                if (callback != null) {
                    callback.onDataLoaded(data);
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if (callback != null) {
                    callback.onDataLoaded(null);
                }
            }
        });
    }

    @Override
    public BlockingResponse getBlockingResponse() {
        return this.blockingResponse;
    }

    @Override
    public void start() {
        serviceRepository.getServerTime(new LoadDataCallBack<ServerTimeResponse>() {
            @Override
            public void onDataLoaded(ServerTimeResponse data) {
                loadBlocking();
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                loadBlocking();
            }
        });
    }
}
