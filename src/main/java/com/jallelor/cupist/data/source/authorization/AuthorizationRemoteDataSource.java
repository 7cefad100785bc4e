/*
 * Talks to the GLAM server about the account's sign-in methods and the device login. Most methods
 * build a Retrofit API through DataManager, enqueue one request, and turn the RemoteCallback
 * listener events into LoadDataCallBack calls: onError passes on the server's ErrorType, and the
 * other failure paths give ErrorType.UNDEFINED. Adding a Facebook login is a chain of three steps:
 * the server's Facebook validation, then a Facebook friend-count query when a minimum friend count
 * is set, and only then the add request. The add request's error codes are sorted into the
 * specific methods of AddFacebookAuthorizationLoadDataCallBack. The device id, its SHA-1 form and
 * a blocking logout call are also served here.
 */
package com.jallelor.cupist.data.source.authorization;

import android.provider.Settings;

import app.common.util.PasswordHasher;
import app.login2.AuthorizationApi;
import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.authorization.data.response.LogoutResponse;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.authorization.AuthorizationRequest;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.SettingAuthorizationResponse;
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiAuthorization;
import com.jallelor.cupist.data.remote.api.glam.GlamApiSetting;
import com.jallelor.cupist.data.remote.api.glam.GlamApiSettingMail;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack;
import com.jallelor.cupist.data.source.facebook.FacebookRepository;
import com.jallelor.cupist.data.source.validation.ValidationRepository;
import com.jallelor.cupist.data.types.AuthorizationType;
import com.jallelor.cupist.data.types.ErrorType;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;

/**
 * Shared through getInstance, but the implicit public constructor also lets others, such as
 * AuthorizationRepository, make their own instances. No per-request state is kept between calls.
 */
public class AuthorizationRemoteDataSource implements AuthorizationDataSource {

    /**
     * Created by the first getInstance call and never cleared in this class.
     */
    private static AuthorizationRemoteDataSource instance;

    public static AuthorizationRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new AuthorizationRemoteDataSource();
        }
        return instance;
    }

    /**
     * Source of the GLAM Retrofit: every request made directly here calls
     * buildRetrofit(ApiManager.HOST.GLAM) and creates its API interface from that on each call,
     * rather than keeping the interface in a field.
     */
    private DataManager mDataManager = DataManager.getInstance();
    private PrefManager mPreferenceManager = PrefManager.getInstance();

    /**
     * Fetches the account's sign-in settings from GlamApiSetting; the answer arrives later through
     * back, which may be null when the caller wants no answer.
     */
    @Override
    public void getAuthorization(final LoadDataCallBack<SettingAuthorizationResponse> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiSetting.class)
                .settingAuthorization()
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<SettingAuthorizationResponse>() {
            @Override
            public void onSuccess(Call<SettingAuthorizationResponse> call, SettingAuthorizationResponse object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            // This is a server-side rejection: the ErrorType parsed into errorCodeResponse is
            // passed on unchanged, so callers can switch on specific codes.
            @Override
            public void onError(ErrorCodeResponse errorCodeResponse) {
                if (back != null) {
                    back.onDataNotAvailable(errorCodeResponse.error);
                }
            }

            // Like onFailure below, this reports UNDEFINED, so a caller cannot tell these two
            // failure paths apart.
            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<SettingAuthorizationResponse> call, Throwable t) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Posts a new sign-in method to GlamApiAuthorization. It is also the last step of the Facebook
     * flow, where addAuthorizationWithFacebook wraps back to sort the errors.
     */
    @Override
    public void addAuthorization(AuthorizationRequest authorizationRequest, final LoadDataCallBack<ResultResponse> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiAuthorization.class)
                .addAuthorization(authorizationRequest)
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ResultResponse>() {
            @Override
            public void onSuccess(Call<ResultResponse> call, ResultResponse object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            @Override
            public void onError(ErrorCodeResponse object) {
                if (back != null) {
                    back.onDataNotAvailable(object.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Runs addAuthorization and translates its LoadDataCallBack into the Facebook-specific
     * callback. The request is final so that the blocked case can report its identification from
     * inside the anonymous class.
     */
    private void addAuthorizationWithFacebook(final AuthorizationRequest authorizationRequest, final AddFacebookAuthorizationLoadDataCallBack<ResultResponse> back) {
        addAuthorization(authorizationRequest, new LoadDataCallBack<ResultResponse>() {
            @Override
            public void onDataLoaded(ResultResponse response) {
                if (back != null) {
                    back.onDataLoaded(response);
                }
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if (back != null) {
                    // Four server codes get their own callback. For example, a FACEBOOK_BLOCK
                    // answer calls onFacebookBlockException with the same identification that
                    // validateFacebook received earlier.
                    switch (errorType) {
                        case FACEBOOK_BLOCK:
                            back.onFacebookBlockException(authorizationRequest.identification);
                            break;
                        case DUPLICATE:
                            back.onFacebookDuplicateException();
                            break;
                        case AUTH_TYPE_DUPLICATE:
                            back.onFacebookAuthDuplicateException();
                            break;
                        case TARGET_IS_SAME_VALUE:
                            back.onFacebookSameValueException();
                            break;
                        // Every other code, UNDEFINED included, ends in the argument-less
                        // onDataNotAvailable, so the ErrorType itself is dropped at this point.
                        default:
                            back.onDataNotAvailable();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs three asynchronous steps in order: validateFacebook on the identification, an optional
     * friend-count check, then addAuthorizationWithFacebook. Each step starts only from the
     * previous step's success callback, and a failure at any step ends the chain with a single
     * call on back.
     */
    @Override
    public void addFacebookAuthorization(final AuthorizationRequest authorizationRequest, final AddFacebookAuthorizationLoadDataCallBack<ResultResponse> back) {
        ValidationRepository
            .getInstance()
            .validateFacebook(authorizationRequest.identification, new LoadDataCallBack<ValidationFacebookResponse>() {
                @Override
                public void onDataLoaded(final ValidationFacebookResponse response) {
                    // A minimum of zero or below means there is no friend rule. For example,
                    // minimum_friend_count 0 goes straight to the add request without querying
                    // FacebookRepository.
                    if (response.minimum_friend_count <= 0) {
                        addAuthorizationWithFacebook(authorizationRequest, back);
                    } else {
                        // With a positive minimum, the friend count is read from
                        // FacebookRepository before anything is sent to the add endpoint.
                        FacebookRepository
                                .getInstance()
                                .getFriendsCount(new FacebookLoadDataCallBack<Integer>() {
                                    // Parse errors, an expired token and undefined errors all
                                    // collapse into the plain onDataNotAvailable; only a denied
                                    // permission has its own callback.
                                    @Override
                                    public void onParseException() {
                                        if (back != null) {
                                            back.onDataNotAvailable();
                                        }
                                    }

                                    @Override
                                    public void onTokenExpiredException() {
                                        if (back != null) {
                                            back.onDataNotAvailable();
                                        }
                                    }

                                    @Override
                                    public void onPermissionDeniedException() {
                                        if (back != null) {
                                            back.onFacebookSDKFriendPermissionDeniedException();
                                        }
                                    }

                                    @Override
                                    public void onDataLoaded(Integer friendCount) {
                                        // The count must be strictly greater than the minimum.
                                        // With minimum_friend_count 50, 51 friends go on to the
                                        // add request, while exactly 50 gets
                                        // onFacebookFriendLackException(50).
                                        if (friendCount > response.minimum_friend_count) {
                                            addAuthorizationWithFacebook(authorizationRequest, back);
                                        } else {
                                            // The null check is needed here because this branch
                                            // calls back directly; the other branch leaves that
                                            // check to addAuthorizationWithFacebook.
                                            if (back != null) {
                                                back.onFacebookFriendLackException(response.minimum_friend_count);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUndefinedException(String message) {
                                        if (back != null) {
                                            back.onDataNotAvailable();
                                        }
                                    }
                                });
                    }
                }

                // At the validation step only FACEBOOK_BLOCK has its own callback. DUPLICATE,
                // AUTH_TYPE_DUPLICATE and TARGET_IS_SAME_VALUE are sorted only after the add
                // request, so here they fall to onDataNotAvailable.
                @Override
                public void onDataNotAvailable(ErrorType errorType) {
                    if (back != null) {
                        switch (errorType) {
                            case FACEBOOK_BLOCK:
                                back.onFacebookBlockException(authorizationRequest.identification);
                                break;
                            default:
                                back.onDataNotAvailable();
                                break;
                        }
                    }
                }
            });
    }

    /**
     * Sends the edited AuthorizationRequest; success yields an AuthorizationResponse rather than
     * the ResultResponse of the add path.
     */
    @Override
    public void editAuthorization(AuthorizationRequest authorizationRequest, final LoadDataCallBack<AuthorizationResponse> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiAuthorization.class)
                .editAuthorization(authorizationRequest)
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<AuthorizationResponse>() {
            @Override
            public void onSuccess(Call<AuthorizationResponse> call, AuthorizationResponse object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            @Override
            public void onError(ErrorCodeResponse object) {
                if (back != null) {
                    back.onDataNotAvailable(object.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<AuthorizationResponse> call, Throwable t) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * The API method takes the identification first and the type code second, the reverse of the
     * argument order deleteAuthorization uses.
     */
    @Override
    public void editEmailAuthorization(AuthorizationType type, String identification, LoadDataCallBack<JsonObject> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiAuthorization.class)
                .editAuthorization(identification, type.getCode())
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            @Override
            public void onError(ErrorCodeResponse object) {
                if (back != null) {
                    back.onDataNotAvailable(object.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * type must not be null, because its code is read while the request is built, before anything
     * is enqueued.
     */
    @Override
    public void deleteAuthorization(AuthorizationType type, String identification, final LoadDataCallBack<JsonObject> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiAuthorization.class)
                .deleteAuthorization(type.getCode(), identification)
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            @Override
            public void onError(ErrorCodeResponse object) {
                if (back != null) {
                    back.onDataNotAvailable(object.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Sends the email verification request through GlamApiSettingMail; success hands back the raw
     * JsonObject body.
     */
    @Override
    public void verifyEmail(final LoadDataCallBack<JsonObject> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiSettingMail.class)
                .verifyEmail()
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorCodeResponse) {
                if (back != null) {
                    back.onDataNotAvailable(errorCodeResponse.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Sends the FACEBOOK code, the token's user id and the token string. It takes no callback, so
     * the caller learns nothing of the outcome, and accessToken must not be null.
     */
    @Override
    public void renewFacebookAuthorization(AccessToken accessToken) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiAuthorization.class)
                .renewAuthorization(AuthorizationType.FACEBOOK.getCode(), accessToken.getUserId(), accessToken.getToken())
                .enqueue(new RemoteCallback<>(null));
    }

    /**
     * Both passwords go to changePassword exactly as received, with no hashing or checking in this
     * method; a server rejection comes back as its ErrorType.
     */
    @Override
    public void editPassword(final String oldPassword, final String newPassword, final LoadDataCallBack<JsonObject> back) {

        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiSettingMail.class)
                .changePassword(oldPassword, newPassword)
                .enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject object) {
                if (back != null) {
                    back.onDataLoaded(object);
                }
            }

            @Override
            public void onError(ErrorCodeResponse object) {
                if (back != null) {
                    back.onDataNotAvailable(object.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (back != null) {
                    back.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Android's id of this device for this app's signing key (Settings.Secure.ANDROID_ID).
     */
    @Override
    public String getDeviceId() {
        // Settings.Secure.getString can return null, so that case becomes "" and callers never
        // receive null.
        String deviceId = Settings.Secure.getString(GlamApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId != null ? deviceId : "";
    }

    /**
     * SHA-1 hex of the device id, the form in which a device login sends it as its password.
     */
    @Override
    public String getDeviceIdEncoding() {
        String deviceId = getDeviceId();
        // A missing id yields "" directly instead of a hash, so callers can test either form with
        // isEmpty to detect a missing device id.
        return deviceId.isEmpty() ? "" : PasswordHasher.encodingBySha1(deviceId);
    }

    /**
     * DELETE /oauth/access_token with the session's token (the GLAM client adds it).
     */
    @Override
    public LogoutResponse requestLogOut() throws IOException {
        // execute() runs the call on the current thread, and a network failure surfaces as the
        // IOException this method declares.
        return mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(AuthorizationApi.class).logout().execute().body();
    }
}
