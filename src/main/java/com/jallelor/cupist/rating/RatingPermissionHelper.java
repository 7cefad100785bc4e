/*
 * Gets storage access before a MyRatingActivity shares its rating card. When access is already
 * held, the card is shared at once. Otherwise the activity either shows a rationale with a
 * callback that asks again later, or asks through ActivityCompat under request code 10. The result
 * handler acts only on that code: it shares the card on a full grant. On a denial it reports the
 * permanent denial or reopens the rationale, depending on whether the system would still explain
 * the request.
 */
package com.jallelor.cupist.rating;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RatingPermissionHelper {

    /**
     * Write and read access are handled as one set; a grant counts only when both are granted.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Any request code other than 10 belongs to another request and is ignored here.
     */
    static void onRequestPermissionsResult(MyRatingActivity target, int requestCode,
            int[] grantResults) {
        if (requestCode == 10) {
            // Below target SDK 23 the grant results are not reliable, so the current state decides.
            if (target.getApplicationInfo().targetSdkVersion >= 23 || PermissionUtils.hasSelfPermissions(target,
                    storagePermissions)) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareRatingCard();
                } else {
                    // A false rationale flag after a denial means the system will not ask again,
                    // so the denied message is shown instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                            storagePermissions)) {
                        target.showStoragePermissionDenied();
                    } else {
                        target.openStoragePermissionRationale();
                    }
                }
            } else {
                target.openStoragePermissionRationale();
            }
        }
    }

    static void requestStoragePermission(MyRatingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.shareRatingCard();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                // The activity shows its rationale and calls proceed or cancel on this callback.
                target.showRationaleForStorage(new RatingPermissionHelper.RatingRationaleCallback(target));
            } else {
                // Code 10 links this request to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(target, storagePermissions, 10);
            }
        }
    }

    private static final class RatingRationaleCallback implements PermissionRequest {
        /**
         * Weak so that a rationale left open does not keep a finished activity alive; proceed is a
         * no-op once it is gone.
         */
        private final WeakReference<MyRatingActivity> activityRef;

        private RatingRationaleCallback(MyRatingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MyRatingActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity,
                        RatingPermissionHelper.storagePermissions, 10);
            }
        }

        @Override
        public void cancel() {
        }

    }
}
