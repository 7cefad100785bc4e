/*
 * Upload outcome contract: no data, upload failure, or a loaded result of type T.
 */
package com.jallelor.cupist.data.source.user;

public interface UploadLoadDataCallBack<T> {

    void onDataNotAvailable();

    void onUploadException();

    void onDataLoaded(T t);
}
