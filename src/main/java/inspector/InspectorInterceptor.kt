/*
 * intercept hands the chain's own request to proceed and returns that response, so later
 * interceptors and the call itself run as usual.
 */
package inspector

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network inspector at the head of the app's OkHttp chains. This build carries no inspector
 * screen, so each call passes through unchanged.
 */
class InspectorInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
