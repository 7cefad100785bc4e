/*
 * Contract for user account calls, such as profile fetch and edit, job lookup, religions,
 * timezone, messages, photo upload and edit, leaving and cancelling, language and hash id. Each
 * call returns void and reports its result through a callback. The exception is editLanguage,
 * which has no callback, so a caller learns nothing about its outcome.
 */
package com.jallelor.cupist.data.source.user;

import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.HashIdResponse;
import com.jallelor.cupist.data.model.glam.response.MessageResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.types.ReligionType;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

public interface UserDataSource {

    void getMe(LoadDataCallBack<UserResponse> callBack);

    /**
     * An overload of getMe that passes an extra flag to the implementation; the one-argument form
     * carries no flag.
     */
    void getMe(boolean isFromEdit, LoadDataCallBack<UserResponse> callBack);

    void edit(UserRequest request, LoadDataCallBack<UserResponse> callBack);

    void getAvailableJobs(LoadDataCallBack<JobAvailableResponse> callBack);

    void searchJobs(String keyword, LoadDataCallBack<JobSearchResponse> callBack);

    /**
     * Uses LoadDataEndCallBack, not LoadDataCallBack like the other lookups.
     */
    void getAvailableReligions(String languageCode, LoadDataEndCallBack<ReligionType[]> callBack);

    void updateTimezone(LoadDataCallBack<JsonObject> callBack);

    void getMessage(LoadDataCallBack<MessageResponse> callBack);

    /**
     * Photo calls report through UploadLoadDataCallBack, which has a separate onUploadException
     * outcome alongside "not available".
     */
    void uploadPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part abstractVideoPart, UploadLoadDataCallBack<JsonObject> callBack);

    /**
     * The editPhotos overloads are told apart by their third argument. This one takes a single
     * video part, while the next two take an array of order parts.
     */
    void editPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part abstractVideoPart, UploadLoadDataCallBack<JsonObject> callBack);

    void editPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part[] orderImageParts, UploadLoadDataCallBack<JsonObject> callBack);

    /**
     * Adds a fourth array of name parts to the order-parts overload.
     */
    void editPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part[] orderImageParts, MultipartBody.Part[] nameImageParts, UploadLoadDataCallBack<JsonObject> callBack);

    void out(String reasonCode, LoadDataCallBack<JsonObject> callBack);

    void outCancel(LoadDataCallBack<JsonObject> callBack);

    void editLanguage();

    void getHashId(LoadDataCallBack<HashIdResponse> callBack);

    void getUser(String userId, LoadDataCallBack<UserResponse> callBack);
}
