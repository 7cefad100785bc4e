/*
 * Reads Facebook data for the current user and delivers it through FacebookLoadDataCallBack. Each
 * "me" lookup checks for a current access token and reports an expired token at once if there is
 * none. Otherwise it sends an asynchronous Graph request limited by a fields parameter and parses
 * the returned JSON with org.json and Gson. It then passes the raw GraphResponse to
 * handleFacebookError, which turns any Graph error into the matching callback, while parse
 * failures of any kind become onParseException. The album-page lookup instead goes through a
 * Retrofit FacebookApi on the Graph host and reports failures as undefined exceptions.
 */
package com.jallelor.cupist.data.source.facebook;

import android.os.Bundle;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.model.facebook.FacebookAlbum;
import com.jallelor.cupist.data.model.facebook.FacebookPermission;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.remote.api.facebook.FacebookApi;
import com.jallelor.cupist.data.types.GenderType;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookRemoteDataSource implements FacebookDataSource {

    /**
     * Graph error type that is treated as an expired token whatever its numeric code is.
     */
    private static final String OAUTH_EXCEPTION = "OAuthException";
    private static FacebookRemoteDataSource instance;

    /**
     * Supplies the Retrofit builder, used here only by getAlbum.
     */
    private DataManager mDataManager;

    public FacebookRemoteDataSource() {
        mDataManager = DataManager.getInstance();
    }

    /**
     * Created on first call and reused afterwards; the public constructor still allows other
     * instances.
     */
    public static FacebookRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new FacebookRemoteDataSource();
        }

        return instance;
    }

    // Maps a Graph API error: 10 means permission denied, 102/190/463/467 mean an invalid or expired token.
    private void handleFacebookError(GraphResponse response, FacebookLoadDataCallBack callBack) {
        // A null response, or one without an error, produces no callback, which lets every lookup
        // call this unconditionally after handling its data.
        if (response != null) {
            FacebookRequestError error = response.getError();
            if (error != null) {
                // The type test runs before the code switch, so an OAuthException carrying code 10
                // is reported as an expired token, not as a denied permission.
                if (error.getErrorType() != null && error.getErrorType().equals(OAUTH_EXCEPTION)) {
                    if (callBack != null) {
                        callBack.onTokenExpiredException();
                    }
                    // Returning here keeps the code switch below from reporting the same error a
                    // second time.
                    return;
                }
                switch (error.getErrorCode()) {
                    case 10:
                        if (callBack != null) {
                            callBack.onPermissionDeniedException();
                        }
                        break;
                    case 102:
                    case 190:
                    case 463:
                    case 467:
                        if (callBack != null) {
                            callBack.onTokenExpiredException();
                        }
                        break;
                    // Any other code forwards the Graph error message text as an undefined
                    // exception.
                    default:
                        if (callBack != null) {
                            callBack.onUndefinedException(error.getErrorMessage());
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void getAlbum(String url, final FacebookLoadDataCallBack<FacebookAlbum.Photos> callBack) {
        // Fetches the given url through FacebookApi.next on the Graph host and parses the body as
        // one page of album photos. handleFacebookError is not used because it takes a
        // GraphResponse and this reply comes through Retrofit.
        mDataManager.buildRetrofit(ApiManager.HOST.FACEBOOK_GRAPH).create(FacebookApi.class).next(url)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The JsonObject body is written back to text with String.valueOf
                                // and re-read by Gson into FacebookAlbum.Photos; malformed JSON
                                // raises JsonParseException, which is caught below.
                                FacebookAlbum.Photos photos = new Gson().fromJson(String.valueOf(response.body()), FacebookAlbum.Photos.class);
                                if (callBack != null) {
                                    callBack.onDataLoaded(photos);
                                }
                            } catch (JsonParseException ex) {
                                ex.printStackTrace();

                                AppLogger.logException(ex);

                                if (callBack != null) {
                                    callBack.onParseException();
                                }
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();

                                AppLogger.logException(ex);

                                if (callBack != null) {
                                    callBack.onParseException();
                                }
                            }
                        } else {
                            if (callBack != null) {
                                // String.valueOf turns a null error body into the text "null"
                                // instead of throwing.
                                callBack.onUndefinedException(String.valueOf(response.errorBody()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (callBack != null) {
                            // Transport failures such as a lost connection end here with the
                            // throwable's message, which may be null.
                            callBack.onUndefinedException(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getAlbums(final FacebookLoadDataCallBack<FacebookAlbum[]> callBack) {
        // Without a current token no request is sent, and the caller hears of an expired token
        // straight away on the calling thread.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    // A null object skips parsing entirely and leaves any reporting to
                    // handleFacebookError.
                    if (object != null) {
                        try {
                            // getString returns the nested albums object as JSON text, which is
                            // parsed again; a missing albums or data key throws JSONException and
                            // becomes a parse failure.
                            JSONObject albumsObject = new JSONObject(object.getString("albums"));
                            String data = albumsObject.getString("data");

                            // The data array is decoded by Gson, so an albums value of
                            // {"data":[{...},{...}]} yields a two-element FacebookAlbum array.
                            FacebookAlbum[] albums = new Gson().fromJson(data, FacebookAlbum[].class);
                            if (callBack != null) {
                                callBack.onDataLoaded(albums);
                            }
                        } catch (JsonParseException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        }
                    }

                    // Runs after the parse attempt whether or not it succeeded, and reports only
                    // when the response carries a Graph error.
                    handleFacebookError(response, callBack);
                }
            });

            Bundle parameters = new Bundle();
            // Nested field expansion asks for each album's name and, within each album, each
            // photo's name and images, so one request returns albums together with their photos.
            parameters.putString("fields", "albums.fields(name,photos.fields(name,images))");
            request.setParameters(parameters);
            // executeAsync returns at once; onCompleted runs later, when the Graph reply arrives.
            request.executeAsync();
        } else {
            if (callBack != null) {
                callBack.onTokenExpiredException();
            }
        }
    }

    @Override
    public void getBirthday(final FacebookLoadDataCallBack<Date> callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        try {
                            // A missing birthday key throws JSONException, which becomes a parse
                            // failure rather than a null date.
                            String birthday = object.getString("birthday");
                            // Expects month/day/year: "04/15/1990" parses to 15 April 1990 at
                            // midnight in the default time zone, while a value without a year,
                            // such as "04/15", fails to parse.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            try {
                                Date result = sdf.parse(birthday);
                                if (callBack != null) {
                                    callBack.onDataLoaded(result);
                                }
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                                if (callBack != null) {
                                    callBack.onDataLoaded(null);
                                }
                            }
                        } catch (JsonParseException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        }
                    }

                    handleFacebookError(response, callBack);
                }
            });

            Bundle parameters = new Bundle();
            // id and name are requested alongside birthday, but only birthday is read from the
            // reply.
            parameters.putString("fields", "id,name,birthday");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            if (callBack != null) {
                callBack.onTokenExpiredException();
            }
        }
    }

    @Override
    public void getFriendsCount(final FacebookLoadDataCallBack<Integer> callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        try {
                            // Reads friends.summary.total_count, so
                            // {"friends":{"data":[],"summary":{"total_count":250}}} gives 250; a
                            // missing summary or count throws JSONException and becomes a parse
                            // failure.
                            JSONObject friendsObject = new JSONObject(object.getString("friends"));
                            int count = friendsObject.getJSONObject("summary").getInt("total_count");

                            if (callBack != null) {
                                callBack.onDataLoaded(count);
                            }
                        } catch (JsonParseException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        }
                    }

                    handleFacebookError(response, callBack);
                }
            });

            Bundle parameters = new Bundle();
            // Only the summary's total_count is read from the friends reply; the friend list
            // itself is ignored.
            parameters.putString("fields", "friends");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            if (callBack != null) {
                callBack.onTokenExpiredException();
            }
        }
    }

    @Override
    public void getGender(final FacebookLoadDataCallBack<GenderType> callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        try {
                            // optString yields an empty string when gender is absent, so a missing
                            // value ends in the null result below rather than raising an
                            // exception.
                            String gender = object.optString("gender");
                            if (gender != null) {
                                // Only these exact lowercase strings map to a GenderType; anything
                                // else, such as "Male" or "", is delivered as null.
                                if (gender.equals("male")) {
                                    if (callBack != null) {
                                        callBack.onDataLoaded(GenderType.MALE);
                                    }
                                } else if (gender.equals("female")) {
                                    if (callBack != null) {
                                        callBack.onDataLoaded(GenderType.FEMALE);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onDataLoaded(null);
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onDataLoaded(null);
                                }
                            }
                        } catch (JsonParseException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        }
                    }

                    handleFacebookError(response, callBack);
                }
            });

            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,gender");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            if (callBack != null) {
                callBack.onTokenExpiredException();
            }
        }
    }

    @Override
    public void hasPermission(final String permission, final FacebookLoadDataCallBack<Boolean> callBack) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (object != null) {
                        try {
                            // permissions.data is an array of permission/status entries, decoded
                            // by Gson into FacebookPermission objects; a missing permissions
                            // object or data key throws JSONException.
                            JSONObject permissionsObject = object.getJSONObject("permissions");
                            String data = permissionsObject.getString("data");
                            FacebookPermission[] permissions = new Gson().fromJson(data, FacebookPermission[].class);
                            // Succeeds at the first entry whose name equals the requested
                            // permission and whose status is "granted"; asking for user_photos
                            // when its only entry has status "declined" yields false.
                            for (FacebookPermission perm : permissions) {
                                if (perm.permission.equals(permission) && perm.status.equals("granted")) {
                                    if (callBack != null) {
                                        callBack.onDataLoaded(true);
                                    }
                                    // This return leaves onCompleted, so handleFacebookError is
                                    // skipped once the permission is found.
                                    return;
                                }
                            }

                            // Reached when no entry matches, including when the data array is
                            // empty.
                            if (callBack != null) {
                                callBack.onDataLoaded(false);
                            }
                        } catch (JsonParseException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();

                            AppLogger.logException(ex);

                            if (callBack != null) {
                                callBack.onParseException();
                            }
                        }
                    }

                    handleFacebookError(response, callBack);
                }
            });

            Bundle parameters = new Bundle();
            parameters.putString("fields", "permissions");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            if (callBack != null) {
                callBack.onTokenExpiredException();
            }
        }
    }
}
