/*
 * Sends like requests and free-count queries to the GLAM API through Retrofit, which DataManager
 * configures. Each call builds the Retrofit client and API proxy anew, then enqueues the request,
 * so results arrive later on the callback. Every outcome is mapped onto LoadDataCallBack: a
 * successful body goes to onDataLoaded, and a server-reported error passes on its own error type.
 * Exceptions and transport failures both become UNDEFINED. getFreeCount also saves the latest
 * count in preferences and can post an event when that count differs from the stored one.
 */
package com.jallelor.cupist.data.source.like;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.eventBus.EventBusFreeLikeCountChangedMessage;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.like.LikeRequest;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;
import com.jallelor.cupist.data.model.glam.response.like.LikeResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.api.glam.GlamApiLike;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;

import retrofit2.Call;

@Deprecated
public class LikeRemoteDateSource implements LikeDataSource {

    private static final String TAG = "LikeRemoteDateSource";
    /**
     * Shared instance, created on first use; LikeRepository reaches this class through it.
     */
    private static LikeRemoteDateSource instance;

    /**
     * Taken from the DataManager singleton at construction; it supplies both the Retrofit builder
     * and the preference store.
     */
    private DataManager mDataManager;

    public LikeRemoteDateSource() {
        mDataManager = DataManager.getInstance();
    }

    public static LikeRemoteDateSource getInstance() {
        if (instance == null) {
            instance = new LikeRemoteDateSource();
        }
        return instance;
    }

    @Override
    public void sendLike(String userId,
                         LikeRequest likeRequest,
                         final LoadDataCallBack<LikeResponse> back) {

        // Building the client per call means the current DataManager configuration applies to
        // every request.
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiLike.class)
                .sendLike(userId, likeRequest)
                .enqueue(new RemoteCallback<>(null, new RemoteCallback.RemoteCallbackListener<LikeResponse>() {
                    @Override
                    public void onSuccess(Call<LikeResponse> likeResponseApiCall, LikeResponse likeResponse) {
                        if (back != null) {
                            back.onDataLoaded(likeResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorCodeResponse error) {
                        if (back != null) {
                            back.onDataNotAvailable(error.error);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (back != null) {
                            back.onDataNotAvailable(ErrorType.UNDEFINED);
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeResponse> likeResponseApiCall, Throwable t) {
                        if (back != null) {
                            back.onDataNotAvailable(ErrorType.UNDEFINED);
                        }
                    }
                }));
    }

    @Override
    public void getFreeCount(final boolean hasChangedEvent, final LoadDataCallBack<FreeCountResponse> back) {
        mDataManager
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(GlamApiLike.class)
                .freeCount()
                .enqueue(new RemoteCallback<FreeCountResponse>(new RemoteCallback.RemoteCallbackListener<FreeCountResponse>() {
                    @Override
                    public void onSuccess(Call<FreeCountResponse> call, FreeCountResponse response) {
                        // The old value is read before it is overwritten so the two counts can be
                        // compared.
                        int oldFreeCount = mDataManager.preferenceManager.getInt(PrefManager.KEY.INT_USER_FREE_LIKE_COUNT);
                        mDataManager.preferenceManager.putInt(PrefManager.KEY.INT_USER_FREE_LIKE_COUNT, response.data.remain_free_count);
                        // If the stored count was 3 and the server reports 2, the store becomes 2
                        // and an event is posted when hasChangedEvent is true. A stored 2 against
                        // a reported 2 posts nothing, and a false hasChangedEvent never posts.
                        if (hasChangedEvent && oldFreeCount != response.data.remain_free_count) {
                            EventBusUtils.getFromCreateToDestoryEventBus().post(new EventBusFreeLikeCountChangedMessage());
                        }
                        // The event is posted before the callback runs, so bus listeners see the
                        // change first.
                        if (back != null) {
                            back.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void onError(ErrorCodeResponse error) {
                        if (back != null) {
                            back.onDataNotAvailable(error.error);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (back != null) {
                            back.onDataNotAvailable(ErrorType.UNDEFINED);
                        }
                    }

                    @Override
                    public void onFailure(Call<FreeCountResponse> call, Throwable t) {
                        if (back != null) {
                            back.onDataNotAvailable(ErrorType.UNDEFINED);
                        }
                    }
                }));
    }
}
