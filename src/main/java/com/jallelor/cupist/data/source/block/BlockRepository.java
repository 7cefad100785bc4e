/*
 * Blocks a user in two steps: each call first records the block in the app-wide user store, then
 * forwards the request to its own BlockRemoteDateSource. The local record is made before the
 * network result is known, and nothing here undoes it when the request fails. When the app object
 * is unavailable, only the remote request is made.
 */
package com.jallelor.cupist.data.source.block;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.types.ErrorType;
import com.google.gson.JsonObject;

import java.io.IOException;

@Deprecated
public class BlockRepository implements BlockDataSource {
    private static BlockRepository instance;

    private BlockDataSource mRemoteDataSource;

    public BlockRepository() {
        super();
        // Builds its own remote source rather than using the shared BlockRemoteDateSource
        // instance.
        mRemoteDataSource = new BlockRemoteDateSource();
    }

    public static BlockRepository getInstance() {
        if (instance == null) {
            instance = new BlockRepository();
        }
        return instance;
    }

    @Override
    public void blockUser(String userId, final LoadDataCallBack<JsonObject> callBack) {
        GlamApp app = GlamApp.Companion.get();
        if (app != null) {
            app.getUserStore().onUserBlocked(userId);
        }
        // The wrapper passes both outcomes through unchanged and adds only the null check on the
        // caller's callback.
        mRemoteDataSource.blockUser(userId, new LoadDataCallBack<JsonObject>() {
            @Override
            public void onDataNotAvailable(ErrorType errorType) {
                if (callBack != null) {
                    callBack.onDataNotAvailable(errorType);
                }
            }

            @Override
            public void onDataLoaded(JsonObject object) {
                if (callBack != null) {
                    callBack.onDataLoaded(object);
                }
            }
        });
    }

    @Override
    public JsonObject blockUser(String userId) throws IOException {
        GlamApp app = GlamApp.Companion.get();
        if (app != null) {
            app.getUserStore().onUserBlocked(userId);
        }

        return mRemoteDataSource.blockUser(userId);
    }
}
