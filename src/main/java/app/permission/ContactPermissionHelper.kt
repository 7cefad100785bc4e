/*
 * Checks whether GET_ACCOUNTS is granted and hands that result, with the Contact permission type,
 * to ContactPermissionRequester.openSupport, leaving what follows to that call.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.help2.ContactPermissionRequester

object ContactPermissionHelper {
    @JvmStatic
    fun requestContacts(context: Context) {
        val permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED

        ContactPermissionRequester.openSupport(context, permissionGranted, ContactPermissionRequester.PermissionType.Contact)
    }
}
