/*
 * Deprecated contract for store data: events, remaining points, and whether points may be spent
 * for a given use, each delivered through a callback.
 */
package com.jallelor.cupist.data.source.store;

import com.jallelor.cupist.data.model.glam.response.RemainPointResponse;
import com.jallelor.cupist.data.model.glam.response.store.EventResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.UsagePointType;

@Deprecated
public interface StoreDataSource {

    void getEvent(LoadDataCallBack<EventResponse> loadDataCallBack);

    void getRemainPoint(LoadDataCallBack<RemainPointResponse> loadDataCallBack);

    /**
     * Yields only a yes/no answer for the given usage type, not the full server response.
     */
    void getSpendable(UsagePointType usagePointType, LoadDataCallBack<Boolean> loadCallBack);
}
