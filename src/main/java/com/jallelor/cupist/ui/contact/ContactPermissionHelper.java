/*
 * Runs the READ_PHONE_STATE permission flow for ContactActivity with request code 0.
 * requestPhonePermission submits the contact form when the permission is held, passes the activity
 * a retry callback when a rationale is due, or asks the system. handlePermissionResult maps the
 * answer for code 0 to submitContact or one of the two permission dialogs. The target SDK is read
 * from the application info.
 */
package com.jallelor.cupist.ui.contact;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ContactPermissionHelper {
    private static final String[] phonePermissions = {"android.permission.READ_PHONE_STATE"};

    private static final class PermissionRetryCallback implements PermissionRequest {

        /**
         * Weak, so a pending retry does not keep a finished activity alive; proceed() does nothing
         * once it is gone.
         */
        private final WeakReference<ContactActivity> activityRef;

        private PermissionRetryCallback(final ContactActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            final ContactActivity activity = activityRef.get();
            if ( null == activity ) {
                return;
            }

            ActivityCompat.requestPermissions(activity,
                    phonePermissions,
                    0);
        }

        @Override
        public void cancel() {
        }
    }

    static void handlePermissionResult(
            final ContactActivity activity,
            final int requestCode,
            final int[] grantResults) {
        // 0 is the request code used for the phone permission
        if ( 0 != requestCode ) {
            return;
        }

        // Below target M the grant array is not consulted; only the current self-permission check
        // decides.
        if ( ( activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M )
                && !PermissionUtils.hasSelfPermissions(activity, phonePermissions) ) {
            activity.showPhonePermissionDialog();
        } else if ( PermissionUtils.verifyPermissions(grantResults) ) {
            activity.submitContact();
        } else if ( !PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions) ) {
            activity.showPhonePermissionRationale();
        } else {
            activity.showPhonePermissionDialog();
        }
    }

    static void requestPhonePermission(final ContactActivity activity) {
        if ( PermissionUtils.hasSelfPermissions(activity, phonePermissions) ) {
            activity.submitContact();
        } else if ( PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions) ) {
            // The activity proceeds immediately, so this re-requests the permission with code 0
            // without any rationale UI.
            activity.requestPhonePermission(new PermissionRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity,
                    phonePermissions,
                    0);
        }
    }
}
