package app.common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.jallelor.cupist.GlamApp

/**
 * Small helpers of the store and photo screens: the digits of a number, swapping two array slots,
 * and the installed packages (the app's own version, another app being present).
 */
object DigitUtil {

    /**
     * Decimal digits, most significant first: 120 gives [1, 2, 0]. Negative numbers use their
     * absolute value.
     */
    @JvmStatic
    fun toDigits(number: Int): List<Int> =
        Math.abs(number.toLong()).toString().map { it - '0' }

    @JvmStatic
    fun split(number: Int): List<Int> = toDigits(number)

    @JvmStatic
    fun <T> swap(array: Array<T>, i: Int, j: Int) {
        val t = array[i]
        array[i] = array[j]
        array[j] = t
    }

    /**
     * The app's own package information, or null when the app context is not set yet.
     */
    @JvmStatic
    fun getPackageInfo(): PackageInfo? {
        val context = GlamApp.appContext ?: return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun getAppPackageInfo(): PackageInfo? = getPackageInfo()

    /**
     * Whether the app with this package name is installed.
     */
    @JvmStatic
    fun hasShareTarget(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
