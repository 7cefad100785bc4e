/*
 * Runs the READ_PHONE_STATE permission flow for AuthorizationPasswordActivity before a password is
 * submitted. requestPhonePermission submits at once if the permission is held, gives the activity
 * a retry callback when a rationale is due, or asks the system with request code 2. The system
 * answer comes back through handlePermissionResult, which chooses between submitting, the
 * rationale and the denied message. The retry callback asks again with the same code, so both
 * request sites and the result check must keep using 2.
 */
package com.jallelor.cupist.ui.authorization;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class AuthorizationPermissionHelper {
    /**
     * The only permission this flow asks for; both request sites and every self-permission check
     * use this array.
     */
    private static final String[] phonePermissions = {"android.permission.READ_PHONE_STATE"};

    /**
     * Handed to the activity's rationale UI: proceed() asks the system again, and cancel() leaves
     * the flow stopped.
     */
    private static final class PermissionRetryCallback implements PermissionRequest {

        /**
         * Held weakly so a pending retry does not keep a finished activity alive; proceed() does nothing
         * once it is gone.
         */
        private final WeakReference<AuthorizationPasswordActivity> activityRef;

        private PermissionRetryCallback(final AuthorizationPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            final AuthorizationPasswordActivity activity = activityRef.get();
            if ( null == activity ) {
                return;
            }

            ActivityCompat.requestPermissions(activity,
                    phonePermissions,
                    2);
        }

        @Override
        public void cancel() {
        }
    }

    static void handlePermissionResult(
            final AuthorizationPasswordActivity activity,
            final int requestCode,
            final int[] grantResults) {
        // 2 is the request code used for the phone permission
        if ( 2 != requestCode ) {
            return;
        }

        // For apps targeting below M the grant array is not consulted; only the current
        // self-permission check decides, and lacking the permission shows the rationale.
        if ( ( PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M )
                && !PermissionUtils.hasSelfPermissions(activity, phonePermissions) ) {
            activity.showPhonePermissionRationale();
        } else if ( PermissionUtils.verifyPermissions(grantResults) ) {
            activity.submitPassword();
        } else if ( !PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions) ) {
            activity.showPhonePermissionDenied();
        } else {
            activity.showPhonePermissionRationale();
        }
    }

    static void requestPhonePermission(final AuthorizationPasswordActivity activity) {
        // Order matters: a held permission skips every prompt, and a rationale is offered before
        // the raw system request.
        if ( PermissionUtils.hasSelfPermissions(activity, phonePermissions) ) {
            activity.submitPassword();
        } else if ( PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions) ) {
            activity.showPermissionRationale(new PermissionRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity,
                    phonePermissions,
                    2);
        }
    }
}
