/*
 * Checks the camera permission before CaptureFragment starts its preview or a capture. The same
 * CAMERA permission is requested under two codes, 8 for preview and 9 for capture, so that
 * onRequestPermissionsResult can resume whichever action asked for it. Each request path either
 * runs the action at once, shows a rationale with a matching callback, or asks the system. The
 * fragment must forward its result here, where a refusal becomes a denial or a never-ask-again
 * notice.
 */
package com.jallelor.cupist.capture.ui.capture;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * カメラのパーミッションチェッククラスCapturePermissions
 */
final class CapturePermissions {
    /**
     * The code alone tells preview from capture when the result arrives; for example, a grant
     * under 9 calls startCapture, not startPreview.
     */
    private static final int REQUEST_CAMERA_PERMISSION_PREVIEW = 8;
    private static final int REQUEST_CAMERA_PERMISSION_CAPTURE = 9;

    /**
     * Separate arrays hold the same permission so each path checks and requests with its own set.
     */
    private static final String[] cameraPermissionsPreview = {Manifest.permission.CAMERA};
    private static final String[] cameraPermissionsCapture = {Manifest.permission.CAMERA};

    /**
     * カメラアクセスのパーミッションを確認し、許可済みであればstartCaptureを呼び出します
     */
    static void requestCameraPermissionForCapture(CaptureFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissionsCapture)) {
            fragment.startCapture();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), cameraPermissionsCapture)) {
            // The capture callback re-requests under code 9, keeping the later result on the
            // capture path.
            fragment.showCameraRationale(new CaptureRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissionsCapture, REQUEST_CAMERA_PERMISSION_CAPTURE);
        }
    }

    /**
     * カメラアクセスのパーミッションを確認し、許可済みであればstartPreviewを呼び出します
     */
    static void requestCameraPermissionForPreview(CaptureFragment fragment) {
        // Mirrors the capture path but resumes with startPreview and uses code 8.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissionsPreview)) {
            fragment.startPreview();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), cameraPermissionsPreview)) {
            fragment.showCameraRationale(new PreviewRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(cameraPermissionsPreview, REQUEST_CAMERA_PERMISSION_PREVIEW);
        }
    }

    /**
     * カメラアクセスのパーミッションのリクエスト結果をCaptureFragmentにディスパッチします
     *
     * @param grantResults リクエストへの結果
     */
    static void onRequestPermissionsResult(CaptureFragment fragment, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION_PREVIEW:
                // Below target API 23 grantResults are not used; a permission still missing then
                // counts as a plain denial.
                if (fragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissionsPreview)) {
                    fragment.onCameraPermissionDenied();
                    return;
                }

                // All results must be granted. If not, a rationale no longer being offered after
                // the refusal means the user chose never to be asked again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startPreview();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), cameraPermissionsPreview)) {
                    fragment.onCameraPermissionNeverAskAgain();
                } else {
                    fragment.onCameraPermissionDenied();
                }
                break;

            case REQUEST_CAMERA_PERMISSION_CAPTURE:
                if (fragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissionsCapture)) {
                    fragment.onCameraPermissionDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startCapture();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), cameraPermissionsCapture)) {
                    fragment.onCameraPermissionNeverAskAgain();
                } else {
                    fragment.onCameraPermissionDenied();
                }
                break;

            // Any other request code is not one of this class's and is ignored.
            default:
                break;
        }
    }

    /**
     * Both callbacks hold the fragment weakly and skip the request if it has been collected;
     * cancel does nothing.
     */
    private static final class PreviewRationaleCallback implements PermissionRequest {
        private final WeakReference<CaptureFragment> fragmentRef;

        private PreviewRationaleCallback(CaptureFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            CaptureFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(cameraPermissionsPreview, REQUEST_CAMERA_PERMISSION_PREVIEW);
        }

        @Override
        public void cancel() {
        }
    }

    private static final class CaptureRationaleCallback implements PermissionRequest {
        private final WeakReference<CaptureFragment> fragmentRef;

        private CaptureRationaleCallback(CaptureFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            CaptureFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(cameraPermissionsCapture, REQUEST_CAMERA_PERMISSION_CAPTURE);
        }

        @Override
        public void cancel() {
        }
    }
}
