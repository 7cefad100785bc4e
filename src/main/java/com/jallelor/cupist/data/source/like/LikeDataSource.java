/*
 * Contract for sending a like to a user and fetching the remaining free-like count, with both
 * answers delivered asynchronously through a LoadDataCallBack.
 */
package com.jallelor.cupist.data.source.like;

import com.jallelor.cupist.data.model.glam.request.like.LikeRequest;
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse;
import com.jallelor.cupist.data.model.glam.response.like.LikeResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;

@Deprecated
public interface LikeDataSource {
    void sendLike(String targetUserId,
                  LikeRequest likeRequest,
                  LoadDataCallBack<LikeResponse> back);

    /**
     * hasChangedEvent lets an implementation announce a changed count; LikeRemoteDateSource uses
     * it to gate an event-bus post.
     */
    void getFreeCount(boolean hasChangedEvent, LoadDataCallBack<FreeCountResponse> back);
}
