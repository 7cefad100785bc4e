/*
 * Decides what the next button on LoginPermissionActivity does. It finishes when phone-state and
 * both storage permissions are held, routes through the activity's permanent-denial check when a
 * rationale applies, or otherwise asks the system with request code 4.
 */
package com.jallelor.cupist.ui.login;

import android.Manifest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LoginPermissionHelper {
    private static final String[] PERMISSIONS = new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Holds the activity weakly, so a pending retry does not keep a destroyed screen alive.
     * proceed does nothing once the activity has been collected.
     */
    private static final class RetryCallback implements PermissionRequest {
        private final WeakReference<LoginPermissionActivity> activityRef;

        private RetryCallback(LoginPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            LoginPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            androidx.core.app.ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                4
            );
        }

        @Override
        public void cancel() {
        }
    }

    static void checkAndRequestPermissions(LoginPermissionActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.finishWithResult();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.checkPermissionsAndProceed(new RetryCallback(activity));
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                4
            );
        }
    }

}
