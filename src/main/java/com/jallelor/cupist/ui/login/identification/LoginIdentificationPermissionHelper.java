/*
 * Gates the email login on LoginIdentificationActivity behind the phone-state permission, using
 * request code 5. checkPermissionThenLogin submits at once if the permission is held. Otherwise it
 * stores a callback in the static pendingCallback and either retries through the activity or asks
 * the system directly. handleRequestResult is called from the activity's
 * onRequestPermissionsResult. It runs the stored callback's grant on success, picks a popup on
 * failure, and then clears the callback.
 */
package com.jallelor.cupist.ui.login.identification;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LoginIdentificationPermissionHelper {

    private static final String[] PERMISSIONS = new String[]{
        Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Static and shared across instances. It is overwritten by each check and cleared after each
     * code-5 result, so only the latest login attempt can be resumed.
     */
    private static GrantableRequest pendingCallback;

    private static final class LoginIdentificationPermissionCallback implements GrantableRequest {
        /**
         * Weak, so the callback does not keep the activity alive; grant and proceed do nothing
         * once the activity is gone.
         */
        private final WeakReference<LoginIdentificationActivity> activityRef;
        private final LoginIdentificationActivity.AuthMethod authMethod;

        private LoginIdentificationPermissionCallback(LoginIdentificationActivity activity, LoginIdentificationActivity.AuthMethod authMethod) {
            this.activityRef = new WeakReference<>(activity);
            this.authMethod = authMethod;
        }

        @Override
        public void grant() {
            LoginIdentificationActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.submitEmailLogin(authMethod);
        }

        @Override
        public void proceed() {
            LoginIdentificationActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            androidx.core.app.ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                5);
        }

        @Override
        public void cancel() {
        }
    }

    static void handleRequestResult(LoginIdentificationActivity activity, int requestCode, int[] grantResults) {
        // Other request codes are ignored and leave the pending callback in place.
        if (requestCode != 5) {
            return;
        }
        // Apps targeting below API 23 get permissions at install time, so the held state is
        // checked instead of trusting grantResults.
        if (activity.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.showPhonePermissionPopup();
            return;
        }
        // verifyPermissions is true only when every result is granted. A null pendingCallback
        // means there is nothing to resume.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            GrantableRequest callback = pendingCallback;
            if (callback != null) {
                callback.grant();
            }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showPhonePermissionDeniedPopup();
        } else {
            activity.showPhonePermissionPopup();
        }
        pendingCallback = null;
    }

    static void checkPermissionThenLogin(LoginIdentificationActivity activity, LoginIdentificationActivity.AuthMethod authMethod) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.submitEmailLogin(authMethod);
            return;
        }

        pendingCallback = new LoginIdentificationPermissionCallback(activity, authMethod);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            // retryPermissionRequest just calls proceed, which requests with code 5 so the answer
            // reaches handleRequestResult.
            activity.retryPermissionRequest(pendingCallback);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                5);
        }
    }
}
