/*
 * A single shared repository that forwards every UserDataSource call to UserRemoteDataSource, with
 * two exceptions. The first is that uploadPhotos and the three editPhotos overloads share one
 * in-flight flag, so at most one photo request runs at a time. Each of these wraps the caller's
 * callback so that it clears the flag after forwarding any of the three outcomes. The second
 * exception is editLanguage, which checks stored preferences before it decides whether to call the
 * remote source at all.
 */
package com.jallelor.cupist.data.source.user;

import android.text.TextUtils;

import com.jallelor.cupist.data.local.PrefManager;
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

import java.util.Locale;

import app.common.util.DebugLogger;

import okhttp3.MultipartBody;

public class UserRepository implements UserDataSource {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UserRepository instance;

    private UserRemoteDataSource mRemoteDataSource;

    private PrefManager mPrefManager;

    /**
     * True from the start of a photo request until one of its three callback methods runs. Any
     * other photo call made in that window is dropped.
     */
    private boolean mIsPhotoLoading;

    /**
     * The constructor is public, so code that bypasses getInstance gets a separate instance with
     * its own photo flag.
     */
    public UserRepository() {

        mRemoteDataSource = UserRemoteDataSource.getInstance();

        mPrefManager = PrefManager.getInstance();
    }

    public static UserRepository getInstance() {

        if (instance == null)
            instance = new UserRepository();

        return instance;
    }

    /**
     * Plain pass-through: the caller's callback goes straight to the remote source, so delivery
     * timing is whatever that source does.
     */
    @Override
    public void getMe(LoadDataCallBack<UserResponse> callBack) {

        mRemoteDataSource.getMe(callBack);
    }

    @Override
    public void getMe(boolean isFromEdit, LoadDataCallBack<UserResponse> callBack) {

        mRemoteDataSource.getMe(isFromEdit, callBack);
    }

    @Override
    public void edit(UserRequest request, LoadDataCallBack<UserResponse> callBack) {

        mRemoteDataSource.edit(request, callBack);
    }

    @Override
    public void getAvailableJobs(LoadDataCallBack<JobAvailableResponse> callBack) {

        mRemoteDataSource.getAvailableJobs(callBack);
    }

    @Override
    public void searchJobs(String keyword, LoadDataCallBack<JobSearchResponse> callBack) {

        mRemoteDataSource.searchJobs(keyword, callBack);
    }

    @Override
    public void getAvailableReligions(String languageCode, LoadDataEndCallBack<ReligionType[]> callBack) {

        mRemoteDataSource.getAvailableReligions(languageCode, callBack);
    }

    @Override
    public void updateTimezone(LoadDataCallBack<JsonObject> callBack) {

        mRemoteDataSource.updateTimezone(callBack);
    }

    @Override
    public void getMessage(LoadDataCallBack<MessageResponse> callBack) {

        mRemoteDataSource.getMessage(callBack);
    }

    @Override
    public void uploadPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part abstractVideoPart, UploadLoadDataCallBack<JsonObject> callBack) {

        // When a photo request is already running, this call is not queued, and its callback is
        // never invoked.
        if (!mIsPhotoLoading) {

            mIsPhotoLoading = true;

            mRemoteDataSource.uploadPhotos(abstractPolymorphicFaceImageParts, polymorphicImageParts, abstractVideoPart, new UploadLoadDataCallBack<JsonObject>() {
                @Override
                public void onDataNotAvailable() {

                    // A null callback is allowed; the flag is still cleared.
                    if (callBack != null)
                        callBack.onDataNotAvailable();

                    // The flag is cleared after forwarding, so a new upload started from inside
                    // the caller's callback is still dropped.
                    mIsPhotoLoading = false;
                }

                @Override
                public void onUploadException() {

                    if (callBack != null)
                        callBack.onUploadException();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onDataLoaded(JsonObject jsonObject) {

                    if (callBack != null)
                        callBack.onDataLoaded(jsonObject);

                    mIsPhotoLoading = false;
                }
            });
        } else {

            // The rejection only shows up as a debug log line.
            DebugLogger.logWithTag("TEST", "------ LOADING ------");
        }
    }

    @Override
    public void editPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part abstractVideoPart, UploadLoadDataCallBack<JsonObject> callBack) {

        if (!mIsPhotoLoading) {

            mIsPhotoLoading = true;

            // This overload passes the single video part to the remote editPhotos.
            mRemoteDataSource.editPhotos(abstractPolymorphicFaceImageParts, polymorphicImageParts, abstractVideoPart, new UploadLoadDataCallBack<JsonObject>() {
                @Override
                public void onDataNotAvailable() {

                    if (callBack != null)
                        callBack.onDataNotAvailable();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onUploadException() {

                    if (callBack != null)
                        callBack.onUploadException();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onDataLoaded(JsonObject jsonObject) {

                    if (callBack != null)
                        callBack.onDataLoaded(jsonObject);

                    mIsPhotoLoading = false;
                }
            });
        } else {

            DebugLogger.logWithTag("TEST", "------ LOADING ------");
        }
    }

    @Override
    public void editPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part[] orderImageParts, UploadLoadDataCallBack<JsonObject> callBack) {

        // Unlike the two methods above, there is no else branch, so a call made while busy is
        // dropped with no log line at all.
        if (!mIsPhotoLoading) {

            mIsPhotoLoading = true;

            // The third argument here is an array of order parts, which selects the remote
            // overload that takes arrays.
            mRemoteDataSource.editPhotos(abstractPolymorphicFaceImageParts, polymorphicImageParts, orderImageParts, new UploadLoadDataCallBack<JsonObject>() {
                @Override
                public void onDataNotAvailable() {

                    if (callBack != null)
                        callBack.onDataNotAvailable();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onUploadException() {

                    if (callBack != null)
                        callBack.onUploadException();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onDataLoaded(JsonObject jsonObject) {

                    if (callBack != null)
                        callBack.onDataLoaded(jsonObject);

                    mIsPhotoLoading = false;
                }
            });
        }
    }

    @Override
    public void editPhotos(MultipartBody.Part[] abstractPolymorphicFaceImageParts, MultipartBody.Part[] polymorphicImageParts, MultipartBody.Part[] orderImageParts, MultipartBody.Part[] nameImageParts, UploadLoadDataCallBack<JsonObject> callBack) {

        // Same guard as the overload above: a busy call is dropped silently and its callback never
        // fires.
        if (!mIsPhotoLoading) {

            mIsPhotoLoading = true;

            mRemoteDataSource.editPhotos(abstractPolymorphicFaceImageParts, polymorphicImageParts, orderImageParts, nameImageParts, new UploadLoadDataCallBack<JsonObject>() {
                @Override
                public void onDataNotAvailable() {

                    if (callBack != null)
                        callBack.onDataNotAvailable();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onUploadException() {

                    if (callBack != null)
                        callBack.onUploadException();

                    mIsPhotoLoading = false;
                }

                @Override
                public void onDataLoaded(JsonObject jsonObject) {

                    if (callBack != null)
                        callBack.onDataLoaded(jsonObject);

                    mIsPhotoLoading = false;
                }
            });
        }
    }

    /**
     * Passes the reason code unchanged to the remote source.
     */
    @Override
    public void out(String reasonCode, LoadDataCallBack<JsonObject> callBack) {

        mRemoteDataSource.out(reasonCode, callBack);
    }

    @Override
    public void outCancel(LoadDataCallBack<JsonObject> callBack) {

        mRemoteDataSource.outCancel(callBack);
    }

    /**
     * Sends no callback and returns nothing, and this method never writes either preference.
     */
    @Override
    public void editLanguage() {

        // True only when a stored access token exists and is non-empty.
        boolean remember = !TextUtils.isEmpty(mPrefManager.getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN));

        String str = mPrefManager.getString(PrefManager.KEY.STR_SYSTEM_LANGUAGE);

        if (remember) {

            // Calls the remote source only when the device language differs from the stored one.
            // For example, a stored "ko" with a device locale of "en" triggers the call, while a
            // stored "en" with an "en" device does not. A null stored value always differs.
            if (!Locale.getDefault().getLanguage().equals(str)) {

                mRemoteDataSource.editLanguage();
            }
        }
    }

    @Override
    public void getHashId(LoadDataCallBack<HashIdResponse> callBack) {

        mRemoteDataSource.getHashId(callBack);
    }

    @Override
    public void getUser(String userId, LoadDataCallBack<UserResponse> callBack) {

        // Passes the user id to the remote source without checking it.
        mRemoteDataSource.getUser(userId, callBack);
    }
}
