/*
 * A singleton repository that hands each ServiceDataSource call, with its arguments unchanged, to
 * the shared ServiceRemoteDataSource. It adds no caching or logic of its own, so all behaviour,
 * including preference writes, comes from the remote source.
 */
package com.jallelor.cupist.data.source.service;

import com.jallelor.cupist.data.model.glam.request.ContactRequest;
import com.jallelor.cupist.data.model.glam.response.ConnectionCountResponse;
import com.jallelor.cupist.data.model.glam.response.ServerTimeResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.google.gson.JsonObject;

public class ServiceRepository implements ServiceDataSource {

    private static ServiceRepository instance;

    /**
     * Typed as the interface, so the delegation methods depend only on the ServiceDataSource
     * contract.
     */
    private ServiceDataSource serviceDataSource;

    /**
     * Binds to the remote source's singleton, so every repository instance shares one remote
     * object.
     */
    public ServiceRepository() {
        this.serviceDataSource = ServiceRemoteDataSource.getInstance();
    }

    /**
     * Creates the repository on the first call and reuses it afterwards.
     */
    public static ServiceRepository getInstance() {
        if (instance == null) {
            instance = new ServiceRepository();
        }
        return instance;
    }

    @Override
    public void contact(ContactRequest contactRequest, LoadDataCallBack<JsonObject> loadDataCallBack) {
        serviceDataSource.contact(contactRequest, loadDataCallBack);
    }

    @Override
    public void forgetPassword(String email, LoadDataCallBack<JsonObject> loadDataCallBack) {
        serviceDataSource.forgetPassword(email, loadDataCallBack);
    }

    @Override
    public void getServerTime(LoadDataCallBack<ServerTimeResponse> loadDataCallBack) {
        serviceDataSource.getServerTime(loadDataCallBack);
    }

    @Override
    public void getConnectionCount(LoadDataCallBack<ConnectionCountResponse> loadDataCallBack) {
        serviceDataSource.getConnectionCount(loadDataCallBack);
    }
}
