/*
 * Retries a rating for a user, marks one rating result as read, and fetches the current user's
 * rating results.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.response.RatingResultResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GlamApiUserRating {
    @POST("/api/v2/users/{userId}/ratings/retry")
    Call<JsonObject> retryRating(@Path("userId") String userId);

    /**
     * A POST with no body; only the rating id, URL-encoded into the path, selects what is marked.
     */
    @POST("/api/v1/users/me/ratings/{ratingId}/read")
    Call<JsonObject> readRatingResult(@Path("ratingId") String ratingId);

    @GET("/api/v2/users/me/ratings")
    Call<RatingResultResponse> ratingResult();

}
