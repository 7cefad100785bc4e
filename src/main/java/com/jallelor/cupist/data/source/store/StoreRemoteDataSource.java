/*
 * Deprecated remote store source that runs GlamApiStore requests on the GLAM host asynchronously
 * and relays each outcome to the caller's callback. Server error bodies keep their error code;
 * exceptions and failures become ErrorType.UNDEFINED. A null callback is checked in every branch,
 * so the requests can also be sent without one. Unlike the service source, nothing here is written
 * to preferences.
 */
package com.jallelor.cupist.data.source.store;

import android.content.res.Resources;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.RemainPointResponse;
import com.jallelor.cupist.data.model.glam.response.SpendableResponse;
import com.jallelor.cupist.data.model.glam.response.store.EventResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.UsagePointType;

import retrofit2.Call;

@Deprecated
public class StoreRemoteDataSource implements StoreDataSource {

    /**
     * Lazily created shared instance, returned by getInstance.
     */
    private static StoreRemoteDataSource instance;

    /**
     * Source of the Retrofit client for every request.
     */
    private DataManager dataManager;
    private PrefManager prefManager;
    private Resources resources;

    public StoreRemoteDataSource() {
        this.dataManager = DataManager.getInstance();
        this.prefManager = PrefManager.getInstance();
        // Taken from the application's static resources when the instance is built.
        this.resources = GlamApp.resources;

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static StoreRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new StoreRemoteDataSource();
        }
        return instance;
    }

    /**
     * Fetches store events and hands the parsed EventResponse to the caller as it is.
     */
    @Override
    public void getEvent(final LoadDataCallBack<EventResponse> callback) {

        // A fresh GlamApiStore proxy is built for each request.
        GlamApiStore apiService = dataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiStore.class);

        Call<EventResponse> call = apiService.getEvent();
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<EventResponse>() {
            @Override
            public void onSuccess(Call<EventResponse> call, EventResponse response) {
                if (callback != null) {
                    callback.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callback != null) {
                    callback.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callback != null) {
                    callback.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable throwable) {
                if (callback != null) {
                    callback.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Fetches the user's remaining points; the response object is passed through unchanged.
     */
    @Override
    public void getRemainPoint(final LoadDataCallBack<RemainPointResponse> callback) {
        GlamApiStore apiService = dataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiStore.class);

        Call<RemainPointResponse> call = apiService.remainPoint();
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<RemainPointResponse>() {
            @Override
            public void onSuccess(Call<RemainPointResponse> call, RemainPointResponse response) {
                if (callback != null) {
                    callback.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callback != null) {
                    callback.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callback != null) {
                    callback.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<RemainPointResponse> call, Throwable throwable) {
                if (callback != null) {
                    callback.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Asks the server whether points may be spent for the given usage type. The type is sent as
     * its code, so a null usagePointType throws NullPointerException before any request is made.
     */
    @Override
    public void getSpendable(UsagePointType usagePointType, final LoadDataCallBack<Boolean> callback) {

        GlamApiStore apiService = dataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiStore.class);

        Call<SpendableResponse> call = apiService.canSpend(usagePointType.getCode());
        call.enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<SpendableResponse>() {
            @Override
            public void onSuccess(Call<SpendableResponse> call, SpendableResponse response) {
                if (callback != null) {
                    // Unwraps the response to just its is_spendable flag; this reads
                    // response.data, so the server must return a data object.
                    callback.onDataLoaded(response.data.is_spendable);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callback != null) {
                    callback.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callback != null) {
                    callback.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<SpendableResponse> call, Throwable throwable) {
                if (callback != null) {
                    callback.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }
}
