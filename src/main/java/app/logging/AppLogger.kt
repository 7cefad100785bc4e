/*
 * Sends diagnostic text, HTTP request and response lines, and exceptions to Firebase Crashlytics,
 * with the user id and current language as context. The log methods return early on null input, so
 * callers can pass optional values straight through.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import okhttp3.Request
import okhttp3.Response

object AppLogger {
    @JvmStatic
    fun logMessage(message: String?) {
        message?.let {
            // Empty strings are skipped as well as null.
            if (message.isNotEmpty()) FirebaseCrashlytics.getInstance().log(message)
        }
    }

    @JvmStatic
    fun setUser(userId: String?) {
        if (!userId.isNullOrEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
        // The language key is set on every call, even when no user id is given.
        FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().language)
    }

    fun logResponse(response: Response?) {
        response ?: return
        val request = response.request ?: return
        // A 200 response logs only the status line and URL; any other code also appends the body
        // text.
        if (response.code == 200) {
            FirebaseCrashlytics.getInstance().log("<-- ${response.code} ${response.message} ${request.url}")
        } else {
            // Reading a clone leaves the response body unconsumed, but only bytes already buffered
            // appear, which may be none.
            val body = response.body?.source()?.buffer?.clone()
            FirebaseCrashlytics.getInstance().log("<-- ${response.code} ${response.message} ${request.url} ${body?.readUtf8()}")
        }
    }

    fun logRequest(request: Request?) {
        request ?: return
        FirebaseCrashlytics.getInstance().log("--> ${request.method} ${request.url}")
    }

    @JvmStatic
    fun logException(e: Throwable?) {
        e ?: return
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
