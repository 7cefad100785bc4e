/*
 * Success-only callback that carries the loaded value; failures are not reported through it.
 */
package com.jallelor.cupist.data.source;

public interface LoadDataEndCallBack<T> {
    void onDataLoaded(T response);
}
