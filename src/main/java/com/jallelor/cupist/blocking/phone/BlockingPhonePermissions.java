/*
 * Gates contact loading in BlockingPhoneActivity behind READ_CONTACTS. If the permission is held,
 * requestContactsPermission calls loadContacts. Otherwise it either hands the activity a rationale
 * callback that later issues the request, or requests the permission through ActivityCompat. The
 * activity must pass its result to onRequestPermissionsResult, which maps it to loadContacts, to
 * onPermissionRevoked when the user chose never to be asked again, or to onPermissionRequired.
 */
package com.jallelor.cupist.blocking.phone;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 連絡先のパーミッションチェッククラス
 */
final class BlockingPhonePermissions {
    /**
     * Results with any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACTS_PERMISSIONS = 11;

    private static final String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS};

    /**
     * 連絡先パーミッションのリクエスト結果をActivityにディスパッチします
     *
     * @param activity     結果を受け取るBlockingPhoneActivity
     * @param requestCode  許可申請時の識別子です
     * @param grantResults 許可申請時のユーザーの選択結果です
     */
    static void onRequestPermissionsResult(BlockingPhoneActivity activity, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CONTACTS_PERMISSIONS) {
            // Below target API 23 the grant array is not used; still lacking the permission then
            // counts as an ordinary refusal.
            if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(activity, contactsPermissions)) {
                activity.onPermissionRequired();
                return;
            }

            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.loadContacts();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, contactsPermissions)) {
                activity.onPermissionRevoked();
            } else {
                activity.onPermissionRequired();
            }
        }
    }

    /**
     * 必要であれば連絡先パーミッションをリクエストする
     */
    static void requestContactsPermission(BlockingPhoneActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, contactsPermissions)) {
            activity.loadContacts();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, contactsPermissions)) {
            activity.onShowRationale(new RationaleCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, contactsPermissions, REQUEST_CONTACTS_PERMISSIONS);
        }
    }

    /**
     * Holds the activity weakly so a shown rationale does not keep it alive after it is collected;
     * proceed re-requests only if it still exists, and cancel does nothing.
     */
    private static final class RationaleCallback implements PermissionRequest {
        private final WeakReference<BlockingPhoneActivity> activityRef;

        private RationaleCallback(BlockingPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            BlockingPhoneActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, contactsPermissions, REQUEST_CONTACTS_PERMISSIONS);
        }

        @Override
        public void cancel() {
        }
    }
}
