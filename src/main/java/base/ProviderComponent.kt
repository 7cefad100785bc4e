/*
 * Gives the tab fragments empty setupViews and bindEvents hooks, loading controls that delegate to
 * the base fragment's progress views, and one destination listener slot. A destination reaches the
 * tab only through onDestination, and only when a listener is already set. Nothing is queued.
 */
package base

import app.base2.BaseFragment

/**
 * The base of the main screen's tab fragments (Home, Discovery, My Page): an injected fragment with the
 * steps they override (setupViews, bindEvents), the loading wheel, and the destination a link
 * hands to the tab after it was created (MainActivity passes it on through [onDestination]).
 */
abstract class ProviderComponent : BaseFragment() {

    /** The text of the toast a tab shows when it asks for one; a tab that shows none leaves it empty. */
    protected var toastMessage: String = ""

    /**
     * Holds a single listener; calling setDestinationListener a second time replaces the first
     * one.
     */
    private var destinationListener: ((String) -> Unit)? = null

    open fun setupViews() {}

    open fun bindEvents() {}

    /** Shows the loading wheel at once (and blocks touches) or clears it. */
    fun setLoading(loading: Boolean) {
        // Before the tab's root view exists there is nothing to show or clear, so a call made then
        // is dropped, not deferred.
        if (rootView == null) return
        // The base views are bound before the wheel is shown or reset, so setLoading does not
        // depend on setupProgressBar having been called.
        setupBase()
        if (loading) showProgress(true) else resetLoadingState()
    }

    fun showLoading() = setLoading(true)

    fun hideLoading() = setLoading(false)

    /** Binds the base views (loading wheel, tag message) of the tab's root view, once it is set. */
    open fun setupProgressBar() = setupBase()

    fun setDestinationListener(listener: (String) -> Unit) {
        destinationListener = listener
    }

    /** A destination ("general", "boost", "matchSetting", ...) that reached the tab after it was created. */
    fun onDestination(destination: String) {
        // With no listener set, the destination is dropped; it is not kept for a listener that is
        // set later.
        destinationListener?.invoke(destination)
    }
}
