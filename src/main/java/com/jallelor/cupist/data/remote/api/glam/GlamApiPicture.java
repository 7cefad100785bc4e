/*
 * Uploads and edits profile pictures as multipart posts. All edit overloads share one path, and
 * they differ in how the ideal-type images are passed.
 */
package com.jallelor.cupist.data.remote.api.glam;

import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

public interface GlamApiPicture {
    /**
     * Each array element becomes one part, and idealTypeImage is a single part. Retrofit skips a
     * null array or a null part, so images left out send nothing.
     */
    @Multipart
    @POST("/api/v6/users/me/pictures/edit")
    Call<JsonObject> editPictures(@Part MultipartBody.Part[] profileImage,
                                  @Part MultipartBody.Part[] profileThumb,
                                  @Part MultipartBody.Part idealTypeImage);

    @Multipart
    @POST("/api/v6/users/me/pictures/edit")
    Call<JsonObject> editPictures(@Part MultipartBody.Part[] profileImage,
                                  @Part MultipartBody.Part[] profileThumb,
                                  @Part MultipartBody.Part[] idealTypeImage);

    /**
     * Adds idealTypeThumb parts after the ideal-type images; parts appear in the body in parameter
     * order.
     */
    @Multipart
    @POST("/api/v6/users/me/pictures/edit")
    Call<JsonObject> editPictures(@Part MultipartBody.Part[] profileImage,
                                  @Part MultipartBody.Part[] profileThumb,
                                  @Part MultipartBody.Part[] idealTypeImage,
                                  @Part MultipartBody.Part[] idealTypeThumb);

    /**
     * Uses the same part layout as the first edit overload, but posts to the create path.
     */
    @Multipart
    @POST("/api/v6/users/me/pictures")
    Call<JsonObject> uploadPictures(@Part MultipartBody.Part[] profileImage,
                                    @Part MultipartBody.Part[] profileThumb,
                                    @Part MultipartBody.Part idealTypeImage);
}
