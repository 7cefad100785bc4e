/*
 * Callback that splits a Facebook lookup into one success path and four kinds of failure.
 */
package com.jallelor.cupist.data.source.facebook;

public interface FacebookLoadDataCallBack<T> {
    void onParseException();

    void onTokenExpiredException();

    void onPermissionDeniedException();

    void onUndefinedException(String message);

    void onDataLoaded(T data);
}
