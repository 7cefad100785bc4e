/*
 * Wires one App Center analytics native module into React Native. The constructor builds the
 * module once from the analytics mode string, and each createNativeModules call returns that same
 * instance in a fresh list. No view managers are registered.
 */
package app.analytics.react;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.microsoft.appcenter.reactnative.analytics.AppCenterReactNativeAnalyticsModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppCenterReactPackage implements ReactPackage {

    private AppCenterReactNativeAnalyticsModule analyticsModule;

    public AppCenterReactPackage(Application application, String appCenterAnalyticsMode) {
        boolean isAutoEnabled = false;
        // Only the exact string ENABLE_IN_JS turns automatic enabling off; any other value turns
        // it on. A null mode throws a NullPointerException here.
        if (appCenterAnalyticsMode.equals("ENABLE_IN_JS")) {
            isAutoEnabled = false;
        } else {
            isAutoEnabled = true;
        }
        analyticsModule = new AppCenterReactNativeAnalyticsModule(application, isAutoEnabled);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(analyticsModule);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
