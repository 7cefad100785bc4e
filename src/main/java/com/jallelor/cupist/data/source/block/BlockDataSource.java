/*
 * Contract for blocking a user by id, as a callback call and as a blocking call that returns the
 * JSON reply.
 */
package com.jallelor.cupist.data.source.block;

import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.google.gson.JsonObject;

import java.io.IOException;

@Deprecated
public interface BlockDataSource {
    void blockUser(String userId, LoadDataCallBack<JsonObject> callBack);
    JsonObject blockUser(String userId) throws IOException;
}
