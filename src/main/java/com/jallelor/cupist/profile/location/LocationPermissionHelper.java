/*
 * Decides how to obtain location access for a LocationInputFragment and reacts to the system's
 * answer. requestLocationPermission fetches the location at once when access is already held.
 * Otherwise it either hands the fragment a rationale callback that asks again later, or asks the
 * system directly under request code 14. onRequestPermissionsResult handles only that code: it
 * fetches on a full grant, or shows a settings dialog or the rationale depending on whether the
 * system would still explain the request.
 */
package com.jallelor.cupist.profile.location;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {

    /**
     * All three are checked and requested as one set, so the library's checks here pass only when
     * every one of them is granted.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    /**
     * Results with any request code other than 14 fall through and are ignored.
     */
    static void onRequestPermissionsResult(LocationInputFragment target, int requestCode,
            int[] grantResults) {
        if (requestCode == 14) {
            // Below target SDK 23 the grant results are not reliable, so the current state decides.
            if (target.getActivity().getApplicationInfo().targetSdkVersion >= 23 || PermissionUtils.hasSelfPermissions(
                    target.getActivity(), locationPermissions)) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.fetchCurrentLocation();
                } else {
                    // After a denial, a false rationale flag means the system will not prompt
                    // again, so only the settings dialog is left.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),
                            locationPermissions)) {
                        target.showLocationPermissionSettingsDialog();
                    } else {
                        target.showPermissionRationale();
                    }
                }
            } else {
                target.showPermissionRationale();
            }
        }
    }

    static void requestLocationPermission(LocationInputFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(),
                locationPermissions)) {
            target.fetchCurrentLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),
                    locationPermissions)) {
                // The fragment decides when to continue; the callback re-issues the request with
                // the same code.
                target.handlePermissionRequest(new LocationPermissionHelper.LocationRationaleCallback(target));
            } else {
                // The code must stay 14 so that onRequestPermissionsResult picks up the answer.
                target.requestPermissions(locationPermissions, 14);
            }
        }
    }

    /**
     * proceed repeats the system request; cancel leaves everything as it is.
     */
    private static final class LocationRationaleCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the fragment alive; once the fragment
         * is collected, proceed does nothing.
         */
        private final WeakReference<LocationInputFragment> fragmentRef;

        private LocationRationaleCallback(LocationInputFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            LocationInputFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(LocationPermissionHelper.locationPermissions, 14);
            }
        }

        @Override
        public void cancel() {
        }

    }
}
