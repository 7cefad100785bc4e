/*
 * Gates device validation on the phone-state permission for FindAccountActivity.
 * checkPhonePermission runs validation at once if the permission is held. Otherwise it stores a
 * callback in the static pendingCallback and either shows a rationale with it or requests the
 * permission with code 6. The activity must forward its permission results to handleRequestResult.
 * That method runs the stored callback's grant on success and clears it after every code-6 result.
 */
package com.jallelor.cupist.ui.login.identification;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class FindAccountPermissionHelper {

    private static final String[] PERMISSIONS = new String[]{
        Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Static, so it is shared by all instances and replaced by each checkPhonePermission call. The
     * weak reference inside it keeps the activity collectable.
     */
    private static GrantableRequest pendingCallback;

    private static final class FindAccountPermissionCallback implements GrantableRequest {
        private final WeakReference<FindAccountActivity> activityRef;
        private final boolean resumeFlag;

        /**
         * resumeFlag is passed unchanged to requestDeviceValidation once the permission is
         * granted.
         */
        private FindAccountPermissionCallback(FindAccountActivity activity, boolean resumeFlag) {
            this.activityRef = new WeakReference<>(activity);
            this.resumeFlag = resumeFlag;
        }

        @Override
        public void grant() {
            FindAccountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.requestDeviceValidation(resumeFlag);
        }

        @Override
        public void proceed() {
            FindAccountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            androidx.core.app.ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                6);
        }

        @Override
        public void cancel() {
        }
    }

    static void handleRequestResult(FindAccountActivity activity, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored and leave pendingCallback untouched.
        if (requestCode != 6) {
            return;
        }
        // Apps targeting below API 23 get permissions at install time, so the held state is
        // checked instead of trusting grantResults.
        if (activity.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.showPhonePermissionDialog();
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
            activity.showPhonePermissionToast();
        } else {
            activity.showPhonePermissionDialog();
        }
        // Cleared on both success and failure, so a later result cannot replay an old request.
        pendingCallback = null;
    }

    static void checkPhonePermission(FindAccountActivity activity, boolean resumeFlag) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.requestDeviceValidation(resumeFlag);
            return;
        }

        pendingCallback = new FindAccountPermissionCallback(activity, resumeFlag);
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showPhonePermissionRationale(pendingCallback);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                6);
        }
    }
}
