/*
 * Result callback that adds a Google Play services ResolvableApiException case to the loaded and
 * unavailable outcomes.
 */
package com.jallelor.cupist.data.source;

import com.google.android.gms.common.api.ResolvableApiException;

public interface LoadDataWithGoogleCredentialCallBack<T> {

    void onResolvableApiException(ResolvableApiException e);

    void onDataLoaded(T data);

    void onDataNotAvailable();

}
