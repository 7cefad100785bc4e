/*
 * Robolectric shadow for AppLogger: exceptions are collected in a static list that tests can read,
 * while requests, responses and messages are dropped.
 */
package app.logging

import okhttp3.Request
import okhttp3.Response
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Tests have no Firebase project (the default FirebaseApp is never initialised, so Crashlytics throws), so crash reports are kept
 * here instead of going to Crashlytics. Use with @Config(shadows = [ShadowAppLogger::class],
 * instrumentedPackages = ["app.logging"]).
 */
@Implements(AppLogger::class)
class ShadowAppLogger {
    // The network breadcrumbs (GlamApiBuilder's interceptors) go nowhere under tests.
    @Implementation
    fun logRequest(request: Request?) {
    }

    @Implementation
    fun logResponse(response: Response?) {
    }

    companion object {
        /**
         * Static and shared by every test in the JVM, so a test clears it before counting.
         */
        @JvmStatic
        val recorded = mutableListOf<Throwable>()

        @JvmStatic
        @Implementation
        fun logException(e: Throwable?) {
            // A null exception is not recorded.
            e?.let { recorded += it }
        }

        @JvmStatic
        @Implementation
        fun logMessage(message: String?) {
        }
    }
}
