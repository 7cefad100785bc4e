package app.ext

import android.view.View
import kotlinx.coroutines.Job

/** Fades the view out over the given time and ends GONE (see View.hide(duration)). */
fun View.hideWithFade(duration: Long): Job = hide(duration)
