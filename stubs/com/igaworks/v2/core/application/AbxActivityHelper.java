/*
 * Stand-in for the AdBrix SDK's start-up (com.igaworks.v2.core.application.AbxActivityHelper, not
 * served by any registry): keeps the app key it is started with.
 */
package com.igaworks.v2.core.application;

import android.app.Application;

public final class AbxActivityHelper {
    private AbxActivityHelper() {
    }

    public static void initializeSdk(Application application, String appKey, String secretKey) {
        AbxActivityLifecycleCallbacks.started(appKey);
    }
}
