package app.logging

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Tests have no Firebase project (the default FirebaseApp is never initialised, so Crashlytics throws), so crash reports are kept
 * here instead of going to Crashlytics. Use with @Config(shadows = [ShadowAppLogger::class],
 * instrumentedPackages = ["app.logging"]).
 */
@Implements(AppLogger::class)
class ShadowAppLogger {
    companion object {
        @JvmStatic
        val recorded = mutableListOf<Throwable>()

        @JvmStatic
        @Implementation
        fun logException(e: Throwable?) {
            e?.let { recorded += it }
        }

        @JvmStatic
        @Implementation
        fun logMessage(message: String?) {
        }
    }
}
