/*
 * Holds the app's debug switch and reads test overrides from system properties on every access, so
 * a property changed at runtime takes effect on the next read.
 */
package config

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The app's developer settings. They are read from system properties, so a test or the start
 * sets them before the app runs:
 * - `app.baseUrl`: the API server the app talks to (e.g. `http://127.0.0.1:8080/`); empty means
 *   the app's own base URL. With an override the app runs against test servers (not live).
 * - `app.feature.<key>`: `true`/`false`, overrides the feature flag `<key>`.
 */
object FeatureConfig {
    const val BASE_URL_PROPERTY = "app.baseUrl"
    const val FEATURE_PROPERTY_PREFIX = "app.feature."

    /**
     * Returns the object itself, for callers that expect an instance.
     */
    val instance: FeatureConfig
        get() = this

    /** True in a debuggable build: debug-only details are shown (e.g. post ids). */
    var isActive: Boolean = false
        /**
         * Stays false until init is called.
         */
        private set

    /** The base-URL override, or "" when none is set. */
    val appBaseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY).orEmpty().trim()

    /** Live servers: true unless the base URL is overridden. */
    val isEnabled: Boolean
        get() = appBaseUrl.isEmpty()

    fun init(context: Context) {
        isActive = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /** The override of the flag [key] when one is set, otherwise [defaultValue]. */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        System.getProperty(FEATURE_PROPERTY_PREFIX + key)?.trim()?.toBooleanStrictOrNull() ?: defaultValue
}
