/*
 * Connects InputPhotoActivity to PermissionsDispatcher's helper calls for read access to external
 * storage. requestStoragePermission has three outcomes: it starts the presenter when access is
 * already held, hands a StorageRequest to the activity when a rationale is due, or asks the
 * system. handlePermissionResult takes the system's answer for the same request code and turns it
 * into a presenter start or one of two dialogs. StorageRequest.proceed makes the same system
 * request as the direct path.
 */
package com.jallelor.cupist.ui.input.photo;

import android.Manifest;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Storage permission dispatch for InputPhotoActivity: granted starts the presenter, a needed
 * rationale goes through dismissFragment, a denial and a "never ask again" show their dialogs.
 */
final class PhotoPermissions {
    /**
     * Request code that ties a system answer to this class; handlePermissionResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 17;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private PhotoPermissions() {
    }

    static void requestStoragePermission(InputPhotoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.startPresenter();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            // The request goes out only if the activity later calls proceed on this
            // StorageRequest.
            activity.dismissFragment(new StorageRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
        }
    }

    static void handlePermissionResult(InputPhotoActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        // When the app targets below API 23, the grant results are not consulted: the permission
        // is checked directly, and if it is missing the dismiss dialog shows.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.showStoragePermissionDismissDialog();
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startPresenter();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showStoragePermissionDialog();
        } else {
            activity.showStoragePermissionDismissDialog();
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive.
     */
    private static final class StorageRequest implements PermissionRequest {
        private final WeakReference<InputPhotoActivity> activityRef;

        private StorageRequest(InputPhotoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            InputPhotoActivity activity = activityRef.get();
            // The activity may be gone by the time the rationale is accepted; then nothing is
            // requested.
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
        }

        @Override
        public void cancel() {
        }
    }
}
