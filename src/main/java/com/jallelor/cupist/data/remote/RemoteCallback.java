/*
 * Wraps a Retrofit callback around a listener and turns each HTTP outcome into a listener call or
 * an event. Successful bodies, or BaseResponse items inside a list body, are initialized before
 * onSuccess. Statuses 500 and 503 post an EventBus message and report a synthetic error. Other
 * error bodies are parsed into ErrorCodeResponse; an access-denied error while a token is stored
 * starts a token refresh that reuses this same callback instead of reporting. Network failures go
 * to onFailure, and errors reading or parsing the body go to onException.
 */
package com.jallelor.cupist.data.remote;

import org.greenrobot.eventbus.EventBus;

import com.jallelor.cupist.data.eventBus.EventBusEnumMessage;
import com.jallelor.cupist.data.eventBus.EventBusPointNotEnoughMessage;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse;
import com.jallelor.cupist.data.source.login.LoginRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import app.logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public class RemoteCallback<T> implements Callback<T> {

    @SuppressWarnings("unused")
    private static final String TAG = "RemoteCallback";

    /**
     * Posted when an error reports POINT_NOT_ENOUGH; the one-argument constructor supplies a fresh
     * message, and passing null here turns the post off.
     */
    private EventBusPointNotEnoughMessage pointNotEnoughMessage;
    private RemoteCallbackListener listener;
    private Gson gson;

    public RemoteCallback(RemoteCallbackListener<T> listener) {
        this(new EventBusPointNotEnoughMessage(), listener);
    }

    public RemoteCallback(EventBusPointNotEnoughMessage message, RemoteCallbackListener<T> listener) {
        this.listener = listener;
        this.pointNotEnoughMessage = message;
        // Pretty printing only affects output; here the Gson is used just to parse error bodies.
        this.gson = new GsonBuilder().setPrettyPrinting().create();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        AppLogger.logException(t);
        if(listener != null) {
            listener.onFailure(call, t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        try {
            if (response.isSuccessful()) {
                // Only a BaseResponse body, or the BaseResponse elements of a List body, get
                // initialize; any other body is passed to onSuccess as received.
                if(response.body() instanceof BaseResponse) {
                    ((BaseResponse)response.body()).initialize();
                } else if(response.body() instanceof List) {
                    List<?> list = (List<?>) response.body();
                    for(int i=0; i<list.size(); i++) {
                        if(list.get(i) instanceof BaseResponse) {
                            ((BaseResponse) list.get(i)).initialize();
                        }
                    }
                }
                if(listener != null) {
                    listener.onSuccess(call, response.body());
                }
            } else {
                // A 503 posts SERVER_CHECKING and reports the error to the listener.
                if(response.code() == 503) {
                    EventBus.getDefault().post(EventBusEnumMessage.SERVER_CHECKING);

                    final ErrorCodeResponse errorResponse = new ErrorCodeResponse();
                    errorResponse.error = ErrorType.CODE_503;
                    errorResponse.error_description = "";

                    if(listener != null) {
                        listener.onError(errorResponse);
                    }
                } else if(response.code() == 500) {
                    EventBus.getDefault().post(EventBusEnumMessage.SERVER_DATABASE_ERROR);
                    final ErrorCodeResponse errorResponse = new ErrorCodeResponse();
                    errorResponse.error = ErrorType.CODE_500;
                    errorResponse.error_description = "";

                    if(listener != null) {
                        listener.onError(errorResponse);
                    }
                } else {
                    // Reading the error body can throw IOException and parsing can throw
                    // JsonParseException; both are caught below and sent to onException.
                    String jsonError = response.errorBody().string();
                    ErrorCodeResponse errorResponse = gson.fromJson(jsonError, ErrorCodeResponse.class);
                    // Gson's fromJson returns null for an empty body, so an empty
                    // ErrorCodeResponse is used instead.
                    if (errorResponse == null) {
                        errorResponse = new ErrorCodeResponse();
                    }
                    if (jsonError.contains("too_many_request_attempt")) {
                        ErrorType errorType = ErrorType.TOO_MANY_REQUEST_ATTEMPT;
                        // The wait time is every digit in the raw body joined together: a body
                        // whose only digits are 30 yields "30", but digits elsewhere in the body
                        // would be joined in too.
                        errorType.setApiCallLeftTime(jsonError.replaceAll("[^0-9]", ""));
                        errorResponse.error = errorType;
                    }

                    errorResponse.initialize();

                    // The refresh is given this callback so the retried call's result comes back
                    // through onResponse; on this path the listener gets no onError.
                    if (PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN).length() > 0
                            && errorResponse.error == ErrorType.ACCESS_DENIED) {
                        LoginRepository.getInstance().refreshToken(call, this);
                    } else {

                        if (listener != null) {
                            listener.onError(errorResponse);
                        }
                        // The point message is posted only after the listener has seen the error.
                        if (errorResponse.error == ErrorType.POINT_NOT_ENOUGH && pointNotEnoughMessage != null) {
                            EventBus.getDefault().post(pointNotEnoughMessage);
                        }
                    }
                }
            }
        } catch (IOException e) {
            AppLogger.logException(e);
            if (listener != null) {
                listener.onException(e);
            }
        } catch (JsonParseException e) {
            AppLogger.logException(e);
            if (listener != null) {
                listener.onException(e);
            }
        }
    }

    /**
     * onFailure covers transport failures, onException covers errors reading or parsing the body,
     * onError covers HTTP error statuses, and onSuccess covers successful responses.
     */
    public interface RemoteCallbackListener<T> {

        void onSuccess(Call<T> call, T response);

        void onError(ErrorCodeResponse response);

        void onFailure(Call<T> call, Throwable t);

        void onException(Exception exception);
    }
}
