/*
 * Deprecated singleton repository that passes every StoreDataSource call, with its arguments
 * unchanged, to the shared StoreRemoteDataSource. It holds no state besides that reference.
 */
package com.jallelor.cupist.data.source.store;

import com.jallelor.cupist.data.model.glam.response.RemainPointResponse;
import com.jallelor.cupist.data.model.glam.response.store.EventResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.UsagePointType;

@Deprecated
public class StoreRepository implements StoreDataSource {

    private static StoreRepository instance;

    /**
     * Typed as the interface, so only the StoreDataSource contract is relied on.
     */
    private StoreDataSource remoteDataSource;

    public StoreRepository() {
        // Uses the remote source's singleton, so all callers share one remote object.
        this.remoteDataSource = StoreRemoteDataSource.getInstance();
    }

    /**
     * Lazily creates the repository once and returns it on every later call.
     */
    public static StoreRepository getInstance() {
        if (instance == null) {
            instance = new StoreRepository();
        }
        return instance;
    }

    @Override
    public void getEvent(LoadDataCallBack<EventResponse> loadDataCallBack) {
        remoteDataSource.getEvent(loadDataCallBack);
    }

    @Override
    public void getRemainPoint(final LoadDataCallBack<RemainPointResponse> loadDataCallBack) {
        remoteDataSource.getRemainPoint(loadDataCallBack);
    }

    @Override
    public void getSpendable(UsagePointType usagePointType, final LoadDataCallBack<Boolean> loadDataCallBack) {
        // The usage type goes through unchecked; any validation or failure happens in the remote
        // source.
        remoteDataSource.getSpendable(usagePointType, loadDataCallBack);
    }
}
