/*
 * Sends the signed-in user's account, photo, job and message requests to the app server and passes
 * each outcome to the caller's callback. It also works out the device's region and timezone and
 * reports them to that server. Each public request builds a service for the GLAM host through
 * DataManager and enqueues it with a RemoteCallback, whose success, failure, error-code and
 * exception branches are mapped onto the caller's callback; a null callback is skipped. Some
 * success branches first write the result into DataManager or preferences, so that state is
 * current before the caller runs. Region reporting runs from updateTimezone through
 * createCurrentRegionRequest, which tries the device timezone, then an IP lookup, then a location
 * fix fed through Google geocode and timezone lookups, with paid lookups limited by a timestamp
 * kept in preferences.
 */
package com.jallelor.cupist.data.source.user;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.model.glam.response.HashIdResponse;
import com.jallelor.cupist.data.model.glam.response.MessageResponse;
import com.jallelor.cupist.data.model.glam.response.ServerTimeResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse;
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.RemoteCallback;
import com.jallelor.cupist.data.remote.RemoteConfigManager;
import com.jallelor.cupist.data.remote.api.glam.GlamApiMessage;
import com.jallelor.cupist.data.remote.api.glam.GlamApiPicture;
import com.jallelor.cupist.data.remote.api.glam.GlamApiUser;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.source.service.ServiceRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.ReligionType;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionApp_1_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionApp_2_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionAuto_2_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionAuto_3_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionGoogleAPI_1_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionGoogleAPI_2_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionGoogleAPI_3_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionGoogleAPI_4_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionGoogleAPI_5_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionIPAPI_1_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionIPAPI_2_LogException;
import com.jallelor.cupist.exception.log.current_region.CurrentRegionIPAPI_3_LogException;
import com.jallelor.cupist.geolocation.data.response.GoogleGeocodeResponse;
import com.jallelor.cupist.geolocation.data.response.GoogleTimezoneResponse;
import com.jallelor.cupist.iplocation.data.response.IpLocationResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import app.service.LocationService;
import app.logging.AppLogger;
import app.statistics.StatisticsFacade;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MultipartBody;

/**
 * Network implementation of UserDataSource; the collaborators below are taken from static
 * accessors when the single instance is constructed and reused by every call.
 */
public class UserRemoteDataSource implements UserDataSource {

    /**
     * Captured once at construction, so every request and region lookup shares these same
     * singleton objects rather than fetching them per call.
     */
    private DataManager mDataManager = DataManager.getInstance();
    private PrefManager mPrefManager = PrefManager.getInstance();
    private Context mContext = GlamApp.context;
    private ServiceRepository mServiceRepository = ServiceRepository.getInstance();

    private static final String LOCATION_PROVIDER_GOOGLE_API = "google-api";
    private Resources mResources = GlamApp.resources;
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static UserRemoteDataSource instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new UserRemoteDataSource();
        }

        return instance;
    }

    /**
     * Sends the edited profile. On success the returned user is written into DataManager's
     * preferences before the caller is told, so code run from onDataLoaded already sees the new
     * values. Transport failures and exceptions report ErrorType.UNDEFINED, while a server error
     * code is passed through unchanged.
     */
    @Override
    public void edit(UserRequest request, final LoadDataCallBack<UserResponse> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).editUser(request).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<UserResponse>() {

            @Override
            public void onSuccess(Call<UserResponse> call, UserResponse response) {
                mDataManager.updatePreference(response);

                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Reports the default locale's language code, for example "en", and stores that code under
     * STR_SYSTEM_LANGUAGE only after the server accepts it. There is no callback, and failure,
     * error and exception are all ignored, so the stored value keeps its previous content.
     */
    @Override
    public void editLanguage() {
        // Final so the listener stores exactly the code that was sent, even if the default locale
        // changes before the response arrives.
        final String language = Locale.getDefault().getLanguage();

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).editLanguage(language).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {

            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                mPrefManager.putString(PrefManager.KEY.STR_SYSTEM_LANGUAGE, language);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
            }

            @Override
            public void onError(ErrorCodeResponse response) {
            }

            @Override
            public void onException(Exception exception) {
            }
        }));
    }

    /**
     * Replaces profile, regular and certification images in one multipart request. Unlike the
     * LoadDataCallBack methods, outcomes carry no error type: an UPLOAD_ERROR code goes to
     * onUploadException, and every other failure, server code or exception goes to
     * onDataNotAvailable.
     */
    @Override
    public void editPhotos(MultipartBody.Part[] profileImage, MultipartBody.Part[] image, MultipartBody.Part[] certification, final UploadLoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiPicture.class).editPictures(profileImage, image, certification).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                // Only UPLOAD_ERROR is singled out; any other server code falls to the default
                // branch and is reported without its code.
                switch (response.error) {
                    case UPLOAD_ERROR:
                        if (callBack != null) {
                            callBack.onUploadException();
                        }
                        break;
                    default:
                        if (callBack != null) {
                            callBack.onDataNotAvailable();
                        }
                        break;
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }
        }));
    }

    /**
     * Same outcome mapping as the three-array overload, with a fourth part array for body images
     * passed to editPictures.
     */
    @Override
    public void editPhotos(MultipartBody.Part[] profileImage, MultipartBody.Part[] image, MultipartBody.Part[] bodyImage, MultipartBody.Part[] certification, final UploadLoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiPicture.class).editPictures(profileImage, image, bodyImage, certification).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                switch (response.error) {
                    case UPLOAD_ERROR:
                        if (callBack != null) {
                            callBack.onUploadException();
                        }
                        break;
                    default:
                        if (callBack != null) {
                            callBack.onDataNotAvailable();
                        }
                        break;
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }
        }));
    }

    /**
     * Fetches the job list in the device's current language. Nothing is cached here; server codes
     * are forwarded, and anything else becomes ErrorType.UNDEFINED.
     */
    @Override
    public void getAvailableJobs(final LoadDataCallBack<JobAvailableResponse> callBack) {
        String language = Locale.getDefault().getLanguage();

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).getAvailableJobs(language).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JobAvailableResponse>() {
            @Override
            public void onSuccess(Call<JobAvailableResponse> call, JobAvailableResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JobAvailableResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Loads the religions offered for a country. Failure, server error and exception all still
     * call onDataLoaded with every ReligionType constant, so the caller receives a list in every
     * outcome that reaches a branch here.
     */
    @Override
    public void getAvailableReligions(String countryCode, final LoadDataEndCallBack<ReligionType[]> callBack) {
        // A null or empty code falls back to the default locale's country, upper-cased; with a
        // default locale of ko_KR the request is made for "KR".
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = Locale.getDefault().getCountry().toUpperCase();
        }

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).getAvailableReligions(countryCode).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<ReligionType[]>() {

            @Override
            public void onSuccess(Call<ReligionType[]> call, ReligionType[] response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<ReligionType[]> call, Throwable exception) {
                // Falls back to the full enum rather than reporting an error.
                if (callBack != null) {
                    callBack.onDataLoaded(ReligionType.values());
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(ReligionType.values());
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataLoaded(ReligionType.values());
                }
            }
        }));
    }

    /**
     * Requests the user's hashed id and stores response.hashed_id under STR_USER_HASH_ID before
     * the caller runs, so the stored value is already set when onDataLoaded executes. On any other
     * outcome nothing is stored.
     */
    @Override
    public void getHashId(final LoadDataCallBack<HashIdResponse> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).getHashId().enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<HashIdResponse>() {

            @Override
            public void onSuccess(Call<HashIdResponse> call, HashIdResponse response) {
                mDataManager.preferenceManager.putString(PrefManager.KEY.STR_USER_HASH_ID, response.hashed_id);

                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<HashIdResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Shortcut that fetches the current user with createParty false, which sends the "N" flag.
     */
    @Override
    public void getMe(LoadDataCallBack<UserResponse> back) {
        getMe(false, back);
    }

    /**
     * Fetches messages from the message API; nothing is stored locally, and outcomes map as in
     * edit.
     */
    @Override
    public void getMessage(final LoadDataCallBack<MessageResponse> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiMessage.class).message().enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<MessageResponse>() {

            @Override
            public void onSuccess(Call<MessageResponse> call, MessageResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Loads another user's profile by hash id, in the device language; unlike getMe, the result is
     * not written to preferences or passed to statistics.
     */
    @Override
    public void getUser(String hashId, final LoadDataCallBack<UserResponse> callBack) {
        String language = Locale.getDefault().getLanguage();

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).target(hashId, language).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<UserResponse>() {

            @Override
            public void onSuccess(Call<UserResponse> call, UserResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Sends the out request with the given body. On success DataManager.updateWithOut runs, then
     * StatisticsFacade is flushed and its session ended, and only after that is the caller
     * notified. On failure, server error or exception none of this runs; a server code is
     * forwarded, anything else becomes ErrorType.UNDEFINED.
     */
    @Override
    public void out(String body, final LoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).out(body).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                mDataManager.updateWithOut();

                StatisticsFacade.flush();
                StatisticsFacade.endSession();

                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Counterpart of out: on success DataManager.updateWithOutCancel runs before the caller is
     * notified. Other outcomes leave local state untouched and report the server code or
     * ErrorType.UNDEFINED.
     */
    @Override
    public void outCancel(final LoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).outCancel().enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                mDataManager.updateWithOutCancel();

                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Searches jobs by keyword in the device language; the keyword is sent as given, with no
     * trimming or empty check here.
     */
    @Override
    public void searchJobs(String keyword, final LoadDataCallBack<JobSearchResponse> callBack) {
        String language = Locale.getDefault().getLanguage();

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).searchJobs(language, keyword).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JobSearchResponse>() {

            @Override
            public void onSuccess(Call<JobSearchResponse> call, JobSearchResponse response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JobSearchResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * Reports the current region to the server only when remote config enables it. When it is
     * disabled the method returns at once and callBack is never invoked, so callers should not
     * wait on it. Otherwise it asks createCurrentRegionRequest for a region and, if that region is
     * valid, sends its request through editCurrentRegion.
     */
    @Override
    public void updateTimezone(final LoadDataCallBack<JsonObject> callBack) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        if (!remoteConfigManager.isTimezone()) {
            return;
        }

        createCurrentRegionRequest(new LoadDataEndCallBack<CurrentRegion>() {
            @Override
            public void onDataLoaded(final CurrentRegion data) {
                // Recorded before the validity check, so the one-day limit in
                // createCurrentRegionRequest counts every completed lookup, including those that
                // gave null or an invalid region, and also those answered from the device
                // timezone.
                updateLastUpdatedTimezoneTime();

                // A null or invalid region ends the flow here without a request or any call to
                // callBack.
                if (data == null || !data.validate()) {
                    return;
                }

                mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).editCurrentRegion(data.request).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
                    @Override
                    public void onSuccess(Call<JsonObject> call, JsonObject response) {
                        if (callBack != null) {
                            callBack.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable exception) {
                        // Failure and error paths build log exceptions carrying the region's text,
                        // prefixed by the server code for an error response; the exception branch
                        // builds none.
                        new CurrentRegionApp_1_LogException(data.toString());

                        if (callBack != null) {
                            callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                        }
                    }

                    @Override
                    public void onError(ErrorCodeResponse response) {
                        new CurrentRegionApp_2_LogException(response.error + " : " + data.toString());

                        if (callBack != null) {
                            callBack.onDataNotAvailable(response.error);
                        }
                    }

                    @Override
                    public void onException(Exception exception) {
                        if (callBack != null) {
                            callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                        }
                    }
                }));

            }
        });

    }

    /**
     * Uploads new images, body images and a single certification part; outcomes map as in
     * editPhotos, with UPLOAD_ERROR routed to onUploadException.
     */
    @Override
    public void uploadPhotos(MultipartBody.Part[] image, MultipartBody.Part[] bodyImage, MultipartBody.Part certificationImage, final UploadLoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiPicture.class).uploadPictures(image, bodyImage, certificationImage).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                switch (response.error) {
                    case UPLOAD_ERROR:
                        if (callBack != null) {
                            callBack.onUploadException();
                        }
                        break;
                    default:
                        if (callBack != null) {
                            callBack.onDataNotAvailable();
                        }
                        break;
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }
        }));
    }

    /**
     * Fetches the signed-in user, sending the device language and "Y" or "N" for createParty. On
     * success the result is written into preferences, handed to the caller, and then registered
     * with StatisticsFacade; that last step also runs when callBack is null.
     */
    @Override
    public void getMe(boolean createParty, final LoadDataCallBack<UserResponse> callBack) {
        String language = Locale.getDefault().getLanguage();
        String check = createParty ? "Y" : "N";

        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiUser.class).me(language, check).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<UserResponse>() {

            @Override
            public void onSuccess(Call<UserResponse> call, UserResponse response) {
                mDataManager.updatePreference(response);

                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }

                StatisticsFacade.setUser(response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(response.error);
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                }
            }
        }));
    }

    /**
     * editPhotos overload taking one certification part instead of an array; outcomes map as in
     * the other overloads.
     */
    @Override
    public void editPhotos(MultipartBody.Part[] image, MultipartBody.Part[] bodyImage, MultipartBody.Part certificationImage, final UploadLoadDataCallBack<JsonObject> callBack) {
        mDataManager.buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiPicture.class).editPictures(image, bodyImage, certificationImage).enqueue(new RemoteCallback<>(new RemoteCallback.RemoteCallbackListener<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, JsonObject response) {
                if (callBack != null) {
                    callBack.onDataLoaded(response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }

            @Override
            public void onError(ErrorCodeResponse response) {
                switch (response.error) {
                    case UPLOAD_ERROR:
                        if (callBack != null) {
                            callBack.onUploadException();
                        }
                        break;
                    default:
                        if (callBack != null) {
                            callBack.onDataNotAvailable();
                        }
                        break;
                }
            }

            @Override
            public void onException(Exception exception) {
                if (callBack != null) {
                    callBack.onDataNotAvailable();
                }
            }
        }));
    }

    /**
     * Picks a region source in a fixed order. A valid device-timezone region is returned
     * synchronously. Otherwise the paid path runs only when remote config allows paid lookups and
     * at least a day has passed since the last recorded lookup. The paid path tries the IP lookup
     * first and moves to the Google chain only when that yields null or an invalid region.
     */
    private void createCurrentRegionRequest(final LoadDataEndCallBack<CurrentRegion> callBack) {
        CurrentRegion deviceRegion = createCurrentRegionRequestInDeviceTimezone();
        if (deviceRegion != null) {
            callBack.onDataLoaded(deviceRegion);
            return;
        }

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        boolean usePayment = remoteConfigManager.isTimezoneUsingPayment();

        // Paid lookups are made at most once a day
        long updatedTime = mPrefManager.getLong(PrefManager.KEY.LONG_LAST_UPDATED_TIMEZONE_TIME_UTC);
        // 1000*60*60*24 is 86,400,000 ms and fits in an int before being widened for the long
        // addition. For example, with a last update at 1,000,000,000 and now at 1,050,000,000,
        // afterOneDay is 1,086,400,000, which is greater than now, so the lookup is skipped. At
        // now = 1,086,400,000 the check passes.
        long afterOneDay = updatedTime + (1000 * 60 * 60 * 24);
        long nowTime = System.currentTimeMillis();
        boolean updateByTimezone = afterOneDay <= nowTime;

        // If either condition fails, callBack is left uncalled, so updateTimezone neither records
        // a time nor sends anything.
        if (!usePayment || !updateByTimezone) {
            return;
        }

        createCurrentRegionRequestInIPAPI(new LoadDataEndCallBack<CurrentRegion>() {
            @Override
            public void onDataLoaded(CurrentRegion ipapiRegion) {
                // Only a valid IP result is accepted; a null or invalid one falls through to the
                // Google chain with the same callback.
                if (ipapiRegion != null && ipapiRegion.validate()) {
                    callBack.onDataLoaded(ipapiRegion);
                    return;
                }

                createCurrentRegionRequestInGoogleAPI(callBack);
            }
        });
    }

    /**
     * Uses the device timezone only when the automatic-time setting reads 1 and the API level is
     * at least N; below N it returns null. Settings.System.getInt throws SettingNotFoundException
     * when the key is absent. That and any other exception are logged and turned into null, so the
     * caller falls through to the network sources.
     */
    private CurrentRegion createCurrentRegionRequestInDeviceTimezone() {
        try {
            boolean isAutomatic = Settings.System.getInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME) == 1;

            if (!isAutomatic) {
                return null;
            }

            CurrentRegion region;

            final int apiVersion = Build.VERSION.SDK_INT;
            if (apiVersion >= Build.VERSION_CODES.N) {
                region = new CurrentRegion(TimeZone.getDefault());

                if (!region.validate()) {
                    // Reported but not returned; the check below discards the invalid region.
                    new CurrentRegionAuto_3_LogException(region.toString()).report();
                }
            } else {
                region = null;
            }

            // Null below API N, or a region that failed validation; both give null to the caller.
            if (region == null || !region.validate()) {
                return null;
            }

            return region;
        } catch (Exception e) {
            e.printStackTrace();
            new CurrentRegionAuto_2_LogException(e.getMessage()).report();
        }

        return null;
    }

    /**
     * Asks the app's IP location provider for a location. On success it answers with a region
     * built from the response data, logging it first if invalid. On an HTTP error, a transport
     * failure, or an exception while starting the request (such as a null app reference) it
     * answers with null. The caller decides whether a region is usable.
     */
    private void createCurrentRegionRequestInIPAPI(final LoadDataEndCallBack<CurrentRegion> callBack) {
        try {
            GlamApp app = GlamApp.instanceRef.get();
            app.getIpLocationProvider().requestLocation(new Callback<IpLocationResponse>() {
                @Override
                public void onResponse(Call<IpLocationResponse> call, Response<IpLocationResponse> response) {
                    if (response.isSuccessful()) {
                        IpLocationResponse body = response.body();
                        final CurrentRegion region = new CurrentRegion(body.getData());

                        if (!region.validate()) {
                            new CurrentRegionIPAPI_3_LogException(region.toString()).report();
                        }

                        callBack.onDataLoaded(region);
                        return;
                    }

                    try {
                        // errorBody().string() can throw IOException while reading the body; in
                        // that case only the status code is logged.
                        new CurrentRegionIPAPI_2_LogException(response.code() + " : " + response.errorBody().string()).report();
                    } catch (IOException e) {
                        new CurrentRegionIPAPI_2_LogException(String.valueOf(response.code())).report();

                        e.printStackTrace();
                    }

                    callBack.onDataLoaded(null);
                }

                @Override
                public void onFailure(Call<IpLocationResponse> call, Throwable t) {
                    new CurrentRegionIPAPI_1_LogException(t.getMessage()).report();

                    callBack.onDataLoaded(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            callBack.onDataLoaded(null);
        }
    }

    /**
     * Chains three asynchronous steps: a device location fix, a reverse geocode for the region,
     * then a timezone lookup for the same coordinates. A missing location or a failed geocode or
     * timezone call yields null. Because getCurrentLocation does not answer when no location can
     * be obtained, this method then does not answer either.
     */
    private void createCurrentRegionRequestInGoogleAPI(final LoadDataEndCallBack<CurrentRegion> callBack) {
        getCurrentLocation(new LoadDataEndCallBack<Location>() {

            @Override
            public void onDataLoaded(final Location location) {
                if (location == null) {
                    new CurrentRegionGoogleAPI_2_LogException().report();

                    callBack.onDataLoaded(null);
                    return;
                }

                getGoogleGeocode(location.getLatitude(), location.getLongitude(), new LoadDataCallBack<GoogleGeocodeResponse>() {

                    @Override
                    public void onDataLoaded(final GoogleGeocodeResponse data) {
                        // Runs only after the geocode succeeds, so both responses are available
                        // when the region is built from the geocode's region and the timezone id.
                        getGoogleTimezone(location.getLatitude(), location.getLongitude(), new LoadDataCallBack<GoogleTimezoneResponse>() {

                            @Override
                            public void onDataLoaded(GoogleTimezoneResponse data2) {
                                CurrentRegion region = new CurrentRegion(data.getRegion(), data2.getTimeZoneId());

                                // An invalid region is still passed on after being reported; the
                                // caller's validity check decides whether it is used.
                                if (!region.validate()) {
                                    new CurrentRegionGoogleAPI_5_LogException(region.toString()).report();
                                }

                                callBack.onDataLoaded(region);
                            }

                            @Override
                            public void onDataNotAvailable(ErrorType errorType) {

                                callBack.onDataLoaded(null);
                            }
                        });
                    }

                    @Override
                    public void onDataNotAvailable(ErrorType errorType) {

                        callBack.onDataLoaded(null);
                    }
                });
            }
        });
    }

    /**
     * Stores the current wall-clock milliseconds under LONG_LAST_UPDATED_TIMEZONE_TIME_UTC;
     * createCurrentRegionRequest compares against this value for its one-day limit.
     */
    private void updateLastUpdatedTimezoneTime() {
        mPrefManager.putLong(PrefManager.KEY.LONG_LAST_UPDATED_TIMEZONE_TIME_UTC, System.currentTimeMillis());
    }

    /**
     * Delivers one device Location. A fix that is already available, shown by both coordinates
     * being non-zero, is returned at once and updates are removed. Otherwise a listener waits for
     * the first update. When canGetLocation is false or an exception is thrown, callBack is not
     * called; exceptions are printed and logged through AppLogger.
     */
    private void getCurrentLocation(final LoadDataEndCallBack<Location> callBack) {
        try {
            LocationService service = new LocationService(mContext);

            if (!service.canGetLocation()) {
                return;
            }

            double latitude = service.getLatitude();
            double longitude = service.getLongitude();

            // Treats a zero latitude or longitude as no fix, so a real position on the equator or
            // the prime meridian waits for a listener update.
            if (latitude != 0 && longitude != 0) {
                Location location = service.getLocation();
                service.removeUpdates();

                callBack.onDataLoaded(location);
            } else {
                service.setLocationListener(new LocationListener() {

                    // Listener-local field that makes the callback fire only for the first update;
                    // later updates that arrive before removeUpdates takes effect are ignored.
                    private Location location = null;

                    @Override
                    public void onLocationChanged(Location location) {
                        if (this.location == null) {
                            this.location = location;
                            service.removeUpdates();

                            callBack.onDataLoaded(location);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            AppLogger.logException(e);
        }
    }

    /**
     * Reverse-geocodes the coordinates through the app's geolocation provider. Success hands over
     * the response body. An HTTP error is logged with its code and, when readable, the error body,
     * then reported as ErrorType.UNDEFINED. A transport failure or a missing app instance gives
     * the same result.
     */
    private void getGoogleGeocode(double latitude, double longitude, final LoadDataCallBack<GoogleGeocodeResponse> callBack) {
        GlamApp app = GlamApp.instanceRef.get();
        if (app != null) {
            app.getGeolocationProvider().requestGeocode(new LatLng(latitude, longitude), new Callback<GoogleGeocodeResponse>() {
                @Override
                public void onResponse(Call<GoogleGeocodeResponse> call, Response<GoogleGeocodeResponse> response) {
                    if (response.isSuccessful()) {
                        if (callBack != null) {
                            callBack.onDataLoaded(response.body());
                        }
                        return;
                    }

                    try {
                        new CurrentRegionGoogleAPI_3_LogException(response.code() + " : " + response.errorBody().string()).report();
                    } catch (IOException e) {
                        e.printStackTrace();
                        new CurrentRegionGoogleAPI_3_LogException(String.valueOf(response.code())).report();
                    }

                    if (callBack != null) {
                        callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                    }
                }

                @Override
                public void onFailure(Call<GoogleGeocodeResponse> call, Throwable t) {
                    new CurrentRegionGoogleAPI_1_LogException(t.getMessage()).report();

                    if (callBack != null) {
                        callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onDataNotAvailable(ErrorType.UNDEFINED);
            }
        }
    }

    /**
     * Gets the server's time first, then asks the geolocation provider for the timezone at the
     * coordinates for that moment, so the lookup uses server time rather than the device clock. A
     * server-time failure forwards its own ErrorType; every later failure reports
     * ErrorType.UNDEFINED.
     */
    private void getGoogleTimezone(final double latitude, final double longitude, final LoadDataCallBack<GoogleTimezoneResponse> callBack) {
        mServiceRepository.getServerTime(new LoadDataCallBack<ServerTimeResponse>() {
            @Override
            public void onDataLoaded(ServerTimeResponse data) {
                GlamApp app = GlamApp.instanceRef.get();
                if (app != null) {
                    // Converts the server time from milliseconds to whole seconds by integer
                    // division; for example, 5,250 ms becomes 5. This value is the timestamp
                    // passed to requestTimezone.
                    long location = data.time.getTime() / 1000;
                    app.getGeolocationProvider().requestTimezone(new LatLng(latitude, longitude), location, new Callback<GoogleTimezoneResponse>() {

                        @Override
                        public void onResponse(Call<GoogleTimezoneResponse> call, Response<GoogleTimezoneResponse> response) {
                            if (response.isSuccessful()) {
                                if (callBack != null) {
                                    callBack.onDataLoaded(response.body());
                                }
                                return;
                            }

                            // Same logging pattern as the geocode step: the code plus the error
                            // body, or only the code if reading the body fails.
                            try {
                                new CurrentRegionGoogleAPI_4_LogException(response.code() + " : " + response.errorBody().string()).report();
                            } catch (IOException e) {
                                e.printStackTrace();
                                new CurrentRegionGoogleAPI_4_LogException(String.valueOf(response.code())).report();
                            }

                            if (callBack != null) {
                                callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                            }
                        }

                        @Override
                        public void onFailure(Call<GoogleTimezoneResponse> call, Throwable t) {
                            new CurrentRegionGoogleAPI_1_LogException(t.getMessage()).report();

                            if (callBack != null) {
                                callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.onDataNotAvailable(ErrorType.UNDEFINED);
                    }
                }
            }

            // The server time could not be loaded, so no timezone request is made and the caller
            // receives the server-time error type unchanged.
            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(errorType);
                }
            }
        });
    }

}
