@file:JvmName("FadeHelper")

package app.ext

import android.view.View
import kotlinx.coroutines.Job

/** The same fade-out for callers that pass the view: `hideWithFade(view, 150L)`. */
fun hideWithFade(view: View, duration: Long): Job = view.hide(duration)
