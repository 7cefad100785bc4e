/*
 * Sends a block request for a user id to the GLAM host through a Retrofit service built on each
 * call. The callback version enqueues the request and folds RemoteCallback's four outcomes into
 * LoadDataCallBack's success and failure paths. Before the caller hears of a success, it announces
 * the block on the event bus. The blocking version runs the same request on the calling thread and
 * returns the raw body.
 */
package com.jallelor.cupist.data.source.block;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiBlock;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

@Deprecated
public class BlockRemoteDateSource implements BlockDataSource {
    private static final String TAG = "BlockRemoteDateSource";
    private static BlockRemoteDateSource instance;

    private DataManager mDataManager;
    private Call<List<UserResponse>> mRatingsCall;

    public BlockRemoteDateSource() {
        super();
        mDataManager = DataManager.getInstance();
    }

    /**
     * Creates the shared instance on first call and returns it afterwards; the constructor is
     * public, so separate instances can still be built.
     */
    public static BlockRemoteDateSource getInstance() {
        if (instance == null) {
            instance = new BlockRemoteDateSource();
        }

        return instance;
    }

    @Override
    public void blockUser(final String userId, final LoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiBlock.class).blockUser(userId).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                // The event is posted before the caller's callback runs, so bus subscribers learn
                // of the block even when no callback was passed.
                EventBusUtils.getFromCreateToDestoryEventBus().post(new EventBusBlockUserMessage(userId));
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    // Server-reported errors keep their specific code; local exceptions and
                    // transport failures below both collapse to UNDEFINED.
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception e) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    @Override
    public JsonObject blockUser(String userId) throws IOException {
        // Blocks the calling thread until the reply arrives, and unlike the callback version it
        // posts no block event.
        Response<JsonObject> response = mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiBlock.class)
                .blockUser(userId).execute();

        // Retrofit leaves the body null for a non-2xx reply, so a refused request returns null
        // rather than throwing.
        return response.body();
    }
}
