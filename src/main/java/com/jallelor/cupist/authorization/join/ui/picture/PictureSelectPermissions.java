/*
 * Gates picture selection in PictureSelectFragment behind the external-storage read and write
 * permissions. If both are already held, requestStoragePermissions calls selectPicture at once.
 * Otherwise it either has the fragment show a rationale, whose callback later issues the request,
 * or requests the permissions directly. The fragment must pass its permission result to
 * onRequestPermissionsResult, which turns it into selectPicture, a denial or a never-ask-again
 * handler.
 */
package com.jallelor.cupist.authorization.join.ui.picture;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 写真選択のパーミッションチェッククラス
 */
final class PictureSelectPermissions {
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSIONS = 16;

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 写真選択フラグメントへストレージ パーミッションのリクエスト結果をディスパッチします。
     *
     * @param grantResults リクエストへの結果
     */
    static void onRequestPermissionsResult(PictureSelectFragment fragment, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSIONS) {
            // Below target API 23 the runtime grant array is not relied on: if the permissions are
            // still missing, report a denial and stop.
            if (fragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
                fragment.onStoragePermissionDenied();
                return;
            }

            // verifyPermissions needs every result granted. After a refusal, a rationale no longer
            // being offered means the user chose never to be asked again.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.selectPicture();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions)) {
                fragment.onStoragePermissionNeverAskAgain();
            } else {
                fragment.onStoragePermissionDenied();
            }
        }
    }

    /**
     * 必要であればストレージ パーミッションをリクエストする
     */
    static void requestStoragePermissions(PictureSelectFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.selectPicture();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions)) {
            fragment.showStorageRationale(new RationaleCallback(fragment));
        } else {
            fragment.requestPermissions(storagePermissions, REQUEST_STORAGE_PERMISSIONS);
        }
    }

    /**
     * Keeps the fragment weakly so a pending rationale does not hold it after it is collected;
     * proceed then does nothing, and cancel never does anything.
     */
    private static final class RationaleCallback implements PermissionRequest {
        private final WeakReference<PictureSelectFragment> fragmentRef;

        private RationaleCallback(PictureSelectFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            PictureSelectFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(storagePermissions, REQUEST_STORAGE_PERMISSIONS);
        }

        @Override
        public void cancel() {
        }
    }
}
