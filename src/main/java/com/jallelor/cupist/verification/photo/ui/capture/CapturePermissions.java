/*
 * Runs the camera permission flow for a CaptureFragment and reports the outcome through the
 * fragment's callback methods. There are two parallel flows: a primary one on request code 12 and
 * a retry one on 13. Both ask only for CAMERA and differ only in the request code and in which
 * granted callback they call. Each flow grants at once if the permission is already held, shows
 * the fragment's rationale when the system advises it, or otherwise asks directly. The fragment
 * must forward its permission results to onRequestPermissionsResult so each code is matched back
 * to its flow.
 */
package com.jallelor.cupist.verification.photo.ui.capture;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

final class CapturePermissions {

    private static final String[] CAMERA_PERMISSION_PRIMARY = {
            Manifest.permission.CAMERA
    };
    private static final String[] CAMERA_PERMISSION_RETRY = {
            Manifest.permission.CAMERA
    };

    /**
     * Handed to the rationale UI: proceed issues the primary request, while cancel does nothing,
     * so declining the rationale triggers no fragment callback. The weak reference keeps a pending
     * rationale from holding the fragment alive; once the fragment has been collected, proceed
     * does nothing.
     */
    private static final class CameraRequestCallback implements permissions.dispatcher.PermissionRequest {

        private final WeakReference<CaptureFragment> fragmentRef;

        private CameraRequestCallback(CaptureFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(CAMERA_PERMISSION_PRIMARY, 12);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Retry counterpart of CameraRequestCallback, issuing request code 13 so the result reaches
     * the retry branch.
     */
    private static final class CameraRetryRequestCallback implements permissions.dispatcher.PermissionRequest {

        private final WeakReference<CaptureFragment> fragmentRef;

        private CameraRetryRequestCallback(CaptureFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            Fragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(CAMERA_PERMISSION_RETRY, 13);
        }

        @Override
        public void cancel() {
        }
    }

    static void requestCameraPermission(CaptureFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSION_PRIMARY)) {
            fragment.onCameraPermissionGranted();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSION_PRIMARY)) {
            fragment.showCameraPermissionRationale(new CameraRequestCallback(fragment));
        } else {
            fragment.requestPermissions(CAMERA_PERMISSION_PRIMARY, 12);
        }
    }

    static void requestCameraPermissionRetry(CaptureFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSION_RETRY)) {
            fragment.onCameraRetryPermissionGranted();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSION_RETRY)) {
            fragment.showCameraPermissionRationale(new CameraRetryRequestCallback(fragment));
        } else {
            fragment.requestPermissions(CAMERA_PERMISSION_RETRY, 13);
        }
    }

    static void onRequestPermissionsResult(CaptureFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12:
                // For apps targeting below Android 6.0 the result array is not relied on; the
                // actual permission state is checked, and a missing permission counts as denied.
                if (fragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M &&
                        !permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSION_PRIMARY)) {
                    fragment.onCameraPermissionDenied();
                    return;
                }

                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onCameraPermissionGranted();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSION_PRIMARY)) {
                    fragment.onCameraPermissionNeverAskAgain();
                } else {
                    fragment.onCameraPermissionDenied();
                }
                break;
            case 13:
                // The retry flow shares the denied and never-ask-again callbacks with the primary
                // one; only the granted callback differs.
                if (fragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M &&
                        !permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSION_RETRY)) {
                    fragment.onCameraPermissionDenied();
                    return;
                }

                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onCameraRetryPermissionGranted();
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSION_RETRY)) {
                    fragment.onCameraPermissionNeverAskAgain();
                } else {
                    fragment.onCameraPermissionDenied();
                }
                break;
            // Unrelated request codes are ignored, so the fragment may pass every permission
            // result through here.
            default:
                break;
        }
    }
}
