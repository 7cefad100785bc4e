/*
 * Runs each validation as an asynchronous HTTP call to the GLAM host. Every request builds a
 * Retrofit client through the shared DataManager, creates the GlamApiValidation service and
 * enqueues the call wrapped in a RemoteCallback. The listener maps the four RemoteCallback
 * outcomes onto the caller's LoadDataCallBack: the server error code goes through on onError, and
 * ErrorType.UNDEFINED is sent for exceptions and failures. The Facebook check first waits for an
 * IP location lookup and puts its result in the request body. If no location source exists, it
 * reports success with an empty response and sends nothing. A null callback is accepted
 * everywhere, and the result is then dropped.
 */
package com.jallelor.cupist.data.source.validation;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.ValidationFacebookRequest;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.ResultResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationDeviceResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationEmailResponse;
import com.jallelor.cupist.data.model.glam.response.validate.ValidationFacebookResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiValidation;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.iplocation.data.IpLocationDataSource;

import retrofit2.Call;

import java.util.HashMap;

public class ValidationRemoteDataSource implements ValidationDataSource {
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static ValidationRemoteDataSource instance;
    /**
     * Taken from the DataManager singleton when this object is built; every request below builds
     * its Retrofit client through it.
     */
    private DataManager mDataManager = DataManager.getInstance();
    private PrefManager mPreferenceManager = PrefManager.getInstance();

    public static ValidationRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new ValidationRemoteDataSource();
        }
        return instance;
    }

    @Override
    public void validateAuthorization(String id, String password, final LoadDataCallBack<ResultResponse> callBack) {
        // The client and service are built again on every call here. enqueue returns at once, and
        // the listener is invoked later when the call completes.
        this.mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiValidation.class).validationAuthorization(id, password).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ResultResponse>() {
            @Override
            public void onException(Exception e) {
                // Each listener method checks for null because callers may pass no callback when
                // they do not need the result.
                if (callBack != null) {
                    // No server error code exists for a local exception, so the generic UNDEFINED
                    // code is reported.
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (callBack != null) {
                    // Forwards the error field of the parsed server error body unchanged, so
                    // callers can tell rejection reasons apart.
                    callBack.onDataNotAvailable(errorResponse.error);
                }
            }

            @Override
            public void onSuccess(Call<ResultResponse> call, ResultResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                if (callBack != null) {
                    // Failures map to UNDEFINED just as exceptions do, so callers cannot
                    // distinguish the two.
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    @Override
    public void validateDevice(String id, final LoadDataCallBack<ValidationDeviceResponse> callBack) {
        // Same pattern as validateAuthorization, with the device id as the only argument.
        this.mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiValidation.class).validateDevice(id).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ValidationDeviceResponse>() {
            @Override
            public void onException(Exception e) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(errorResponse.error);
                }
            }

            @Override
            public void onSuccess(Call<ValidationDeviceResponse> call, ValidationDeviceResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<ValidationDeviceResponse> call, Throwable t) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    @Override
    public void validateEmail(String email, final LoadDataCallBack<ValidationEmailResponse> callBack) {
        // Same pattern as validateAuthorization; the email string is passed to the service as
        // given.
        this.mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiValidation.class).validateEmail(email).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ValidationEmailResponse>() {
            @Override
            public void onException(Exception e) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(errorResponse.error);
                }
            }

            @Override
            public void onSuccess(Call<ValidationEmailResponse> call, ValidationEmailResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<ValidationEmailResponse> call, Throwable t) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * facebookId and callBack are final so the nested anonymous callbacks can capture them.
     */
    @Override
    public void validateFacebook(final String facebookId, final LoadDataCallBack<ValidationFacebookResponse> callBack) {
        // get() on instanceRef can yield null, and that case is checked before the data source is
        // read.
        GlamApp app = GlamApp.instanceRef.get();
        IpLocationDataSource source = null;
        if (app != null) {
            source = app.getIpLocationDataSource();
        }
        // A missing application object and a missing location source both lead to the else branch
        // below.
        if (source != null) {
            // The validation request is only sent from inside onResult, so it always waits for the
            // IP lookup to answer first.
            source.getIpApi(false, new IpLocationDataSource.IpApiCallback() {
                @Override
                public void onResult(HashMap<String, Object> ip) {
                    // ValidationRemoteDataSource.this is required because plain this here means
                    // the anonymous IpApiCallback. The map from onResult goes into the request
                    // body next to the Facebook id.
                    ValidationRemoteDataSource.this.mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiValidation.class).validateFacebook(new ValidationFacebookRequest(facebookId, ip)).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ValidationFacebookResponse>() {
                        @Override
                        public void onException(Exception e) {
                            if (callBack != null) {
                                callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                            }
                        }

                        @Override
                        public void onError(ErrorCodeResponse errorResponse) {
                            if (callBack != null) {
                                callBack.onDataNotAvailable(errorResponse.error);
                            }
                        }

                        @Override
                        public void onSuccess(Call<ValidationFacebookResponse> call, ValidationFacebookResponse response) {
                            if (callBack != null) {
                                callBack.onDataLoaded(response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ValidationFacebookResponse> call, Throwable t) {
                            if (callBack != null) {
                                callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                            }
                        }
                    }));
                }
            });
        } else if (callBack != null) {
            // With no location source, no request is made and the caller gets a
            // default-constructed response as success, whatever id was passed.
            callBack.onDataLoaded(new ValidationFacebookResponse());
        }
    }

    @Override
    public void validateNickname(String nickname, final LoadDataCallBack<ResultResponse> callBack) {
        // Same pattern as validateAuthorization, with the nickname as the only argument.
        this.mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiValidation.class).validationNickname(nickname).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ResultResponse>() {
            @Override
            public void onException(Exception e) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse errorResponse) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(errorResponse.error);
                }
            }

            @Override
            public void onSuccess(Call<ResultResponse> call, ResultResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }
}
