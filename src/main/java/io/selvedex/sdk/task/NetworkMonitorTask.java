/*
 * Sets up network monitoring state on the facade. It creates a service registry over the store,
 * looks up the system connectivity manager, and registers a callback for networks with Wi-Fi
 * transport. The module must be an SdkFacade.
 */
package io.selvedex.sdk.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import io.selvedex.sdk.core.ServiceRegistry;
import io.selvedex.sdk.facade.SdkFacade;
import io.selvedex.sdk.facade.WifiNetworkCallback;
import io.selvedex.sdk.module.SdkModule;

public class NetworkMonitorTask {
    public SdkModule state;
    public NetworkMonitorTask(SdkModule module) {
        this.state = module;
    }

    public Void execute() {
        final SdkFacade module = (SdkFacade) state;
        module.serviceRegistry = new ServiceRegistry(module.store);
        module.connectivityManager = (ConnectivityManager) module.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The field is cleared first, then set to the new callback just before registration, so
        // the facade holds the same callback instance that the system was given.
        module.networkCallback = null;
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Only Wi-Fi transport is requested, so the callback is told about Wi-Fi networks and no
        // others.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        final NetworkRequest request = builder.build();
        final WifiNetworkCallback callback = new WifiNetworkCallback(module);
        module.networkCallback = callback;
        module.connectivityManager.registerNetworkCallback(request, callback);
        return null;
    }
}
