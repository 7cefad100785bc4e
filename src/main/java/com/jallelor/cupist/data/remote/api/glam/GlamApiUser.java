/*
 * Reads and edits the current user's profile, location, region, birthday, nickname and language.
 * It also looks up other users, jobs and religions, and posts to the out and out-cancel paths.
 * Paths that start with a slash resolve from the host root. The two without one resolve under the
 * base URL's path.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.jallelor.cupist.data.model.glam.request.CurrentRegionRequest;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.EditableBirthdayResponse;
import com.jallelor.cupist.data.model.glam.response.HashIdResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.ReligionType;
import com.jallelor.cupist.profile.data.remote.CurrentLocationRequest;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface GlamApiUser {
    @GET("/api/v8/users/me")
    Call<UserResponse> me(@Query("language") String language);

    /**
     * Adds a rejected query to the same path. Retrofit omits null query values, so passing null
     * matches the one-argument form.
     */
    @GET("/api/v8/users/me")
    Call<UserResponse> me(@Query("language") String language,
                          @Query("rejected") String isRejected);

    @POST("/api/v8/users")
    Call<UserResponse> editUser(@Body UserRequest userRequest);

    /**
     * The path has no leading slash, so it resolves relative to the base URL's path, not from the
     * host root like most calls here.
     */
    @PUT("api/v1/users/location")
    Call<JsonObject> editCurrentLocation(@Body CurrentLocationRequest currentLocationRequest);

    @POST("/api/v6/users/me/current_region")
    Call<JsonObject> editCurrentRegion(@Body CurrentRegionRequest currentRegionRequest);

    /**
     * userId must not be null, since Retrofit rejects null path values, while a null birthday is
     * simply left out of the form.
     */
    @FormUrlEncoded
    @PUT("/api/v1/users/{userId}/birthday")
    Call<EditableBirthdayResponse> changeBirthday(@Path("userId") String userId, @Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("/api/v5/users/{userId}/change_nickname")
    Call<JsonObject> changeNickname(@Path("userId") String userId, @Field("nickname") String nickname);

    @GET("/api/v8/users/{userId}")
    Call<UserResponse> target(@Path("userId") String userId,
                              @Query("language") String language);

    /**
     * The job endpoints name the query lang, not language.
     */
    @GET("/api/v1/job")
    Call<JobAvailableResponse> getAvailableJobs(@Query("lang") String language);

    @GET("/api/v1/job/search")
    Call<JobSearchResponse> searchJobs(@Query("lang") String language, @Query("keyword") String keyword);

    /**
     * This path also has no leading slash, so it resolves relative to the base URL's path, like
     * editCurrentLocation.
     */
    @FormUrlEncoded
    @PUT("api/v1/users/me/language")
    Call<JsonObject> editLanguage(@Field("language") String language);

    @GET("/api/v1/users/me/hash")
    Call<HashIdResponse> getHashId();

    /**
     * The response body is parsed as an array of ReligionType, not a wrapper object.
     */
    @GET("/api/v1/religions/{region}")
    Call<ReligionType[]> getAvailableReligions(@Path("region") String region);

    @FormUrlEncoded
    @POST("/api/v1/users/out")
    Call<JsonObject> out(@Field("context")String content);

    /**
     * A POST with no body; only the URL-encoded userId in the path varies.
     */
    @POST("/api/v4/users/{userId}/unlock")
    Call<JsonObject> unlock(@Path("userId") String userId);

    @POST("/api/v1/users/out/cancel")
    Call<JsonObject> outCancel();
}
