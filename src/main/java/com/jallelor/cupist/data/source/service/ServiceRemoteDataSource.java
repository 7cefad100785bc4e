/*
 * Performs each ServiceDataSource call as an asynchronous Retrofit request against the GLAM host
 * and turns the four RemoteCallback outcomes into LoadDataCallBack calls. A server error body
 * forwards its own error code, while exceptions and transport failures become ErrorType.UNDEFINED.
 * The server-time and connection-count calls also write to preferences before notifying the
 * caller, so the stored value is already current when the callback runs. getConnectionCount chains
 * two requests: the server time first, then the count.
 */
package com.jallelor.cupist.data.source.service;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.ConnectionCountResponse;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.ServerTimeResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiConnectionCount;
import com.jallelor.cupist.data.remote.api.glam.GlamApiService;
import com.jallelor.cupist.data.remote.api.glam.GlamApiSettingMail;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;
import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Locale;

public class ServiceRemoteDataSource implements ServiceDataSource {

    /**
     * Lazily created shared instance, returned by getInstance.
     */
    private static ServiceRemoteDataSource instance;

    /**
     * Builds the Retrofit client for each request; its preferenceManager is also written in the
     * server-time error paths.
     */
    private DataManager dataManager;
    /**
     * Stores the server time after a successful server-time request.
     */
    private PrefManager prefManager;

    public ServiceRemoteDataSource() {
        this.dataManager = DataManager.getInstance();
        this.prefManager = PrefManager.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ServiceRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new ServiceRemoteDataSource();
        }
        return instance;
    }

    /**
     * Sends the contact form. The JSON body is passed to the caller unchanged, and a null callback
     * turns the request into fire-and-forget.
     */
    @Override
    public void contact(ContactRequest contactRequest, LoadDataCallBack<JsonObject> loadDataCallBack) {

        ApiManager.HOST host = ApiManager.HOST.GLAM;
        // A new service proxy is created for every call, so whatever buildRetrofit returns for
        // GLAM at that moment is used.
        GlamApiService apiService = dataManager.buildRetrofit(host).create(GlamApiService.class);

        Call<JsonObject> call = apiService.contact(contactRequest);
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Requests a password-reset mail for the given address.
     */
    @Override
    public void forgetPassword(String email, LoadDataCallBack<JsonObject> loadDataCallBack) {

        ApiManager.HOST host = ApiManager.HOST.GLAM;
        GlamApiSettingMail apiService = dataManager.buildRetrofit(host).create(GlamApiSettingMail.class);

        // Sends the device's language code with the address, for example "en" when the default
        // locale is English.
        Call<JsonObject> call = apiService.forgetPassword(email, Locale.getDefault().getLanguage());
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Fetches the server time and saves it under LONG_SERVER_TIME_UTC in epoch milliseconds. Every
     * path writes that key before the callback fires.
     */
    @Override
    public void getServerTime(LoadDataCallBack<ServerTimeResponse> loadDataCallBack) {
        ApiManager.HOST host = ApiManager.HOST.GLAM;
        GlamApiService apiService = dataManager.buildRetrofit(host).create(GlamApiService.class);

        Call<ServerTimeResponse> call = apiService.serverTime();
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ServerTimeResponse>() {
            @Override
            public void onSuccess(Call<ServerTimeResponse> call, ServerTimeResponse response) {

                // This line assumes response.time is non-null; a response without a time would
                // throw here before the caller is told anything.
                prefManager.putLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, response.time.getTime());
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                // On any failure the key is reset to BaseResponse.initDate() instead of keeping a
                // stale value. The error paths reach preferences through
                // dataManager.preferenceManager, while the success path uses the prefManager
                // field.
                dataManager.preferenceManager.putLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, BaseResponse.initDate().getTime());
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                dataManager.preferenceManager.putLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, BaseResponse.initDate().getTime());
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<ServerTimeResponse> call, Throwable throwable) {
                dataManager.preferenceManager.putLong(PrefManager.KEY.LONG_SERVER_TIME_UTC, BaseResponse.initDate().getTime());
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * The count request starts only after getServerTime has finished, either way, so the saved
     * server time is already updated when the count arrives.
     */
    @Override
    public void getConnectionCount(LoadDataCallBack<ConnectionCountResponse> loadDataCallBack) {
        // Refresh the server time first; the connection count is requested whether or not that succeeds.
        getServerTime(new LoadDataCallBack<ServerTimeResponse>() {
            @Override
            public void onDataLoaded(ServerTimeResponse response) {
                callConnectionCount(loadDataCallBack);
            }

            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                callConnectionCount(loadDataCallBack);
            }
        });
    }

    /**
     * Performs the actual connection-count request. dataManager.updatePreferenceByConnectionCount
     * is always called before the caller's callback: with the response on success, and with null
     * on any of the three failure paths.
     */
    private void callConnectionCount(LoadDataCallBack<ConnectionCountResponse> loadDataCallBack) {
        ApiManager.HOST host = ApiManager.HOST.GLAM;
        GlamApiConnectionCount apiService = dataManager.buildRetrofit(host).create(GlamApiConnectionCount.class);

        Call<ConnectionCountResponse> call = apiService.connectionCount();
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ConnectionCountResponse>() {
            @Override
            public void onSuccess(Call<ConnectionCountResponse> call, ConnectionCountResponse response) {
                dataManager.updatePreferenceByConnectionCount(response);
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                // Passing null lets DataManager treat a missing count in its own way.
                dataManager.updatePreferenceByConnectionCount(null);
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                dataManager.updatePreferenceByConnectionCount(null);
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<ConnectionCountResponse> call, Throwable throwable) {
                dataManager.updatePreferenceByConnectionCount(null);
                if (loadDataCallBack != null) {
                    loadDataCallBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }
}
