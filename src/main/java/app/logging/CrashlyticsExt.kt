package app.logging

/**
 * Reports the exception to Crashlytics, as AppLogger.logException does.
 */
fun Throwable.toCrashlytics() = AppLogger.logException(this)
