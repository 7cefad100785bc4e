package app.modules

import android.content.Context

/**
 * Store the global application context.
 */
internal class ContextModule(appContext: Context) : LazyModule() {
    /**
     * Falls back to the given context when applicationContext returns null.
     */
    val context = appContext.applicationContext ?: appContext
}
