/*
 * Wraps the remote like source to keep at most one like per user in flight, and updates the app's
 * like and free-count managers once the server answers. Free-count requests pass straight through.
 */
package com.jallelor.cupist.data.source.like;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.model.glam.request.like.LikeRequest;
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;
import com.jallelor.cupist.data.model.glam.response.like.LikeResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LikeRepository implements LikeDataSource {

    private static LikeRepository instance;
    /**
     * Ids of users whose like has been sent but not yet answered; each is added before sending and
     * removed on either outcome.
     */
    private final List<String> mProgressIds;
    private final LikeDataSource mRemoteDataSource;

    public LikeRepository() {
        mRemoteDataSource = LikeRemoteDateSource.getInstance();
        mProgressIds = new ArrayList<>();
    }

    public static LikeRepository getInstance() {
        if (instance == null) {
            instance = new LikeRepository();
        }
        return instance;
    }

    @Override
    public void sendLike(final String userId,
                         final LikeRequest likeRequest,
                         final LoadDataCallBack<LikeResponse> back) {

        // A repeat call for an id already in flight returns silently, and that call's callback is
        // never invoked.
        if (mProgressIds.contains(userId)) {
            return;
        } else {
            mProgressIds.add(userId);
        }

        mRemoteDataSource.sendLike(userId, likeRequest, new LoadDataCallBack<LikeResponse>() {
            @Override
            public void onDataLoaded(LikeResponse response) {
                // The app reference can be empty, in which case the manager updates are skipped
                // but the callback still runs.
                GlamApp app = GlamApp.instanceRef.get();
                if (app != null) {
                    app.getLikeManager().removeLikedUser(userId);
                    // Passes true only when the request action is exactly "spend_free_count"; any
                    // other action, including null, gives false.
                    app.getFreeCountManager().setSpentFreeCount("spend_free_count".equals(likeRequest.action));
                }
                if (back != null) {
                    back.onDataLoaded(response);
                }
                // The id is removed after the callback, so a same-user like sent from inside the
                // callback is dropped as a duplicate.
                mProgressIds.remove(userId);
            }

            @Override
            public void onDataNotAvailable(ErrorType error) {
                // For POINT_NOT_ENOUGH the user stays in the like manager; any other error removes
                // them.
                if (error != ErrorType.POINT_NOT_ENOUGH) {
                    GlamApp app = GlamApp.instanceRef.get();
                    if (app != null) {
                        app.getLikeManager().removeLikedUser(userId);
                    }
                }
                if (back != null) {
                    back.onDataNotAvailable(error);
                }
                mProgressIds.remove(userId);
            }
        });
    }

    @Override
    public void getFreeCount(boolean hasChangedEvent, LoadDataCallBack<FreeCountResponse> back) {
        mRemoteDataSource.getFreeCount(hasChangedEvent, back);
    }

}
