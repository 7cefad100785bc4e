package com.jallelor.cupist.photo.picture;

import fm.b_2;
import fm.c_2;

import java.lang.ref.WeakReference;

/**
 * Every storage request from the picture fragment goes through this class, and 18 is the request
 * code on both request paths and in the result handler.
 */
final class PicturePermissionHelper {
    private static final String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    static void onRequestPermissionsResult(
            PictureSelectFragment pictureSelectFragment, int requestCode, int[] grantResults) {
        // Results for any other request code are not for this helper and are ignored.
        switch (requestCode) {
            case 18:
                // This check runs before grantResults is read, so when it holds, the fragment is
                // told "denied" whatever the result array holds.
                if (c_2.a(pictureSelectFragment.getActivity()) < 23
                        && !c_2.c(pictureSelectFragment.getActivity(), PicturePermissionHelper.storagePermissions)) {
                    pictureSelectFragment.onStoragePermissionDenied();
                    return;
                }
                if (c_2.f(grantResults)) {
                    pictureSelectFragment.onStoragePermissionGranted();
                    return;
                } else if (!c_2.e(pictureSelectFragment.getActivity(), PicturePermissionHelper.storagePermissions)) {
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
        if (c_2.c(pictureSelectFragment.getActivity(), strArr)) {
            pictureSelectFragment.onStoragePermissionGranted();
        } else if (c_2.e(pictureSelectFragment.getActivity(), strArr)) {
            // The fragment shows its rationale first and the system request is made only through
            // PermissionRequestCallback.
            pictureSelectFragment.showStoragePermissionRationale(new PermissionRequestCallback(pictureSelectFragment));
        } else {
            pictureSelectFragment.requestPermissions(strArr, 18);
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale callback does not keep it alive. If it has
     * been collected, no request is made.
     */
    private static final class PermissionRequestCallback implements b_2 {
        private final WeakReference<PictureSelectFragment> fragmentRef;

        @Override
        public void a() {
            PictureSelectFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(storagePermissions, 18);
            }
        }

        private PermissionRequestCallback(PictureSelectFragment pictureSelectFragment) {
            this.fragmentRef = new WeakReference<>(pictureSelectFragment);
        }
    }
}
