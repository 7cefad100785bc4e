/*
 * Runs the storage-permission flow for PictureSelectFragment through the PermissionsDispatcher
 * utilities, always with request code 18. requestStoragePermissions either grants at once, shows a
 * rationale carrying a callback that can re-request, or asks the system directly.
 * onRequestPermissionsResult turns the system's answer into one of the fragment's granted, denied
 * or never-ask-again callbacks.
 */
package com.jallelor.cupist.photo.picture;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PicturePermissionHelper {
    private static final String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Any request code other than 18 is ignored, so this must receive the same code that
     * requestStoragePermissions and the rationale callback use.
     */
    static void onRequestPermissionsResult(
            PictureSelectFragment pictureSelectFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 18:
                // Runtime permissions arrived with API 23, so for apps targeting below it the
                // grant array is not consulted; a permission that is still missing is reported as
                // denied directly.
                if (pictureSelectFragment.getActivity().getApplicationInfo().targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(pictureSelectFragment.getActivity(), PicturePermissionHelper.storagePermissions)) {
                    pictureSelectFragment.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    pictureSelectFragment.onStoragePermissionGranted();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(pictureSelectFragment.getActivity(), PicturePermissionHelper.storagePermissions)) {
                    pictureSelectFragment.onStoragePermissionNeverAskAgain();
                    return;
                } else {
                    pictureSelectFragment.onStoragePermissionDenied();
                    return;
                }
            default:
                return;
        }
    }

    static void requestStoragePermissions(final PictureSelectFragment pictureSelectFragment) {
        String[] strArr = storagePermissions;
        if (PermissionUtils.hasSelfPermissions(pictureSelectFragment.getActivity(), strArr)) {
            pictureSelectFragment.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(pictureSelectFragment.getActivity(), strArr)) {
            pictureSelectFragment.showStoragePermissionRationale(new PermissionRequestCallback(pictureSelectFragment));
        } else {
            pictureSelectFragment.requestPermissions(strArr, 18);
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive; proceed re-requests
     * with code 18 only while the fragment still exists, and cancel does nothing.
     */
    private static final class PermissionRequestCallback implements PermissionRequest {
        private final WeakReference<PictureSelectFragment> fragmentRef;

        @Override
        public void proceed() {
            PictureSelectFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(storagePermissions, 18);
            }
        }

        @Override
        public void cancel() {
        }

        private PermissionRequestCallback(PictureSelectFragment pictureSelectFragment) {
            this.fragmentRef = new WeakReference<>(pictureSelectFragment);
        }
    }
}
