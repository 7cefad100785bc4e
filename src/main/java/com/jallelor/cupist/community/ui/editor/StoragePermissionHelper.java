/*
 * Decides how an EditorFragment gets write and read external storage access before it opens editor
 * settings. If both are already granted it navigates at once. If the platform says a rationale is
 * due, the fragment gets a retry object whose proceed() repeats the request. Otherwise it requests
 * directly. Both request paths use request code 15, so results always arrive under that one code.
 */
package com.jallelor.cupist.community.ui.editor;

import android.Manifest;

import java.lang.ref.WeakReference;

final class StoragePermissionHelper {
  /**
   * Both permissions are checked and requested as one group. PermissionUtils.hasSelfPermissions is
   * true only when every entry is granted.
   */
  private static final String[] storagePermissions = new String[] {
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };

  static void requestStoragePermission(final EditorFragment fragment) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
      fragment.navigateToEditorSettings();
    } else {
      if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions)) {
        fragment.onShowRationale(new RetryPermissionRequest(fragment));
      } else {
        fragment.requestPermissions(storagePermissions, 15);
      }
    }
  }


  /**
   * Holds the fragment weakly so a pending callback does not keep a destroyed fragment alive. proceed()
   * does nothing once it has been collected.
   */
  private static final class RetryPermissionRequest implements permissions.dispatcher.PermissionRequest {
    final private WeakReference<EditorFragment> fragmentRef;

    private RetryPermissionRequest(final EditorFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void proceed() {
      EditorFragment fragment = fragmentRef.get();
      if (fragment == null) return;

      fragment.requestPermissions(storagePermissions, 15);
    }

    /**
     * Declining the rationale needs no cleanup here, since nothing else is held beyond the weak
     * reference.
     */
    @Override public void cancel() {
    }
  }
}
