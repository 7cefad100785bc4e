/*
 * Carries a user with lower and upper rating levels and an aggregation list. On initialize, it
 * saves the user's level to preferences when the user's rating is complete.
 */
package com.jallelor.cupist.data.model.glam.response;

import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RatingResultResponse extends BaseResponse {

    public UserResponse users; // 사용자 정보
    public int lower_level; // 하위 평가
    public int upper_level; // 상위 평가
    public List<Integer> rating_detail_aggregation;

    @Override
    public void initialize() {
        if (users == null) users = new UserResponse();
        users.initialize();

        if (rating_detail_aggregation == null) {
            rating_detail_aggregation = new ArrayList<>();
        }

        // Runs after users.initialize, so users is non-null before its ratings are read.
        if (users.ratings.is_complete) {
            PrefManager.getInstance().putInt(PrefManager.KEY.INT_USER_LEVEL, users.ratings.level);
        }
    }
}
