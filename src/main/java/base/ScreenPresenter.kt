/*
 * presenterOf walks parentFragment upward with generateSequence, nearest parent first, and takes
 * the first one that implements ScreenPresenter. The activity is tried only when no parent
 * implements it, so an inner host wins over an outer host and over the activity.
 */
package base

import androidx.fragment.app.Fragment

/**
 * The host that presents a screen shown inside another navigation (a parent fragment or the
 * activity): it opens other screens by name and closes this one.
 */
interface ScreenPresenter {
    fun openScreen(name: String)

    fun close()
}

/** The nearest host of [fragment] that presents it (a parent fragment, else its activity); null when it is hosted alone. */
fun presenterOf(fragment: Fragment): ScreenPresenter? =
    generateSequence(fragment.parentFragment) { it.parentFragment }.filterIsInstance<ScreenPresenter>().firstOrNull()
        ?: fragment.activity as? ScreenPresenter
