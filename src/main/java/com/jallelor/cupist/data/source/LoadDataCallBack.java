/*
 * Asynchronous result callback that delivers the loaded value, or an ErrorType when loading fails.
 */
package com.jallelor.cupist.data.source;

import com.jallelor.cupist.data.types.ErrorType;

public interface LoadDataCallBack<T> {
    void onDataLoaded(T response);
    void onDataNotAvailable(ErrorType errorType);
}
