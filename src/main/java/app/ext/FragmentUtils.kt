/*
 * Fragment helpers for screen height, the soft keyboard and Navigation calls that must not throw.
 * The keyboard helpers go through the host activity's InputMethodManager and also switch the
 * EditText cursor off or on. The navigation helpers catch every exception from findNavController
 * and its calls. The object repeats each helper as a static that takes the fragment first.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.common.util.ImageLoader
import android.view.inputmethod.InputMethodManager

fun Fragment.screenHeight(): Int {
    val metrics = DisplayMetrics()
    (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(metrics)
    val height = metrics.heightPixels
    // heightPixels stays 0 when the context is not an Activity, so 600 dp converted to pixels is
    // returned instead.
    return if (height > 0) height else 600.dpToPx()
}

fun Fragment.getNavigationHost(): ImageLoader {
    return ImageLoader.create(this)
}

fun Fragment.hideKeyboard() {
    activity?.currentFocus?.let {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(it.windowToken, 0)
        if (it is EditText) it.isCursorVisible = false
    }
    // This runs even when nothing is focused, and it leaves the window's soft input mode always
    // hidden until something changes it.
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

fun Fragment.showKeyboard(view: View) {

    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    if (view is EditText) view.isCursorVisible = true
}

fun Fragment.navigate(navDirections: NavDirections) {
    try {
        findNavController().navigate(navDirections)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Name aside, this really pops the back stack. It returns true only when a destination was popped,
 * and false if the pop failed or threw.
 */
fun Fragment.canPopBackStack() : Boolean {
    var result = false
    try {
        result = findNavController().popBackStack()
    } catch (e: Exception) {

    }
    return result
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object FragmentUtils {
    @JvmStatic fun screenHeight(fragment: Fragment) = fragment.screenHeight()
    @JvmStatic fun getNavigationHost(fragment: Fragment) = fragment.getNavigationHost()
    @JvmStatic fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()
    @JvmStatic fun showKeyboard(fragment: Fragment, view: View) = fragment.showKeyboard(view)
    @JvmStatic fun navigate(fragment: Fragment, navDirections: NavDirections) = fragment.navigate(navDirections)
    @JvmStatic fun canPopBackStack(fragment: Fragment) = fragment.canPopBackStack()
}
