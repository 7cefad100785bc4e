/*
 * Stand-in for the AdBrix SDK's lifecycle tracking (not served by any registry): counts the
 * sessions (the app coming to the foreground) once the SDK has been started.
 */
package com.igaworks.v2.core.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AbxActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static String appKey;
    private static int sessions;
    private int resumed;

    static void started(String key) {
        appKey = key;
    }

    /** The sessions counted since the SDK started. */
    public static int getSessionCount() {
        return sessions;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) {
        if (appKey != null && resumed++ == 0) sessions++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed > 0) resumed--;
    }

    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
