/*
 * Builds one shared OkHttp client and hands out Retrofit service proxies that use it, with either
 * a Gson or a Moshi converter. Every request passes the interceptors in the order they were added.
 * The request interceptor replaces the headers with the Glam set and logs the request. The
 * response interceptor logs the response, posts an EventBus message on 500 or 503 and wraps
 * network failures. On a 401, OkHttp asks the authenticator whether to retry with a refreshed
 * token; construct the builder before creating services, since init does all the building.
 */
package com.jallelor.cupist.data.remote

import org.greenrobot.eventbus.EventBus
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.community.data.adapter.CommunityTypeAdapter
import com.jallelor.cupist.community.data.adapter.ExposureSettingAdapter
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.deserializer.BooleanDeserializer
import com.jallelor.cupist.data.model.deserializer.DateDeserializer
import com.jallelor.cupist.data.source.login.LoginRepository
import com.jallelor.cupist.notification.adapter.NotificationTypeAdapter
import com.jallelor.cupist.user.adapger.BodyTypeAdapter
import com.jallelor.cupist.user.adapger.CharacterAdapter
import com.jallelor.cupist.user.adapger.CharacterListAdapter
import com.jallelor.cupist.user.adapger.DrinkingAdapter
import com.jallelor.cupist.user.adapger.EducationAdapter
import com.jallelor.cupist.user.adapger.ReligionAdapter
import com.jallelor.cupist.user.adapger.SmokingAdapter
import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationRequestByAdapter
import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationStatusAdapter
import app.logging.AppLogger
import app.iplocation.IpInfoApi
import inspector.InspectorInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class GlamApiBuilder {

    /**
     * Stored as a property so init can register it; it must stay declared above init, because
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val requestInterceptor = object : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Starts from the request's current headers, so GlamHeader appends to them instead of
            // dropping them; headers(...) then swaps in the whole combined set.
            val requestBuilder = chain.request().headers.newBuilder()

            val header = GlamHeader.getHeader(requestBuilder)
            val request = chain.request()
                    .newBuilder()
                    .headers(header)
                    .build()

            AppLogger.logRequest(request)
            return chain.proceed(request)
        }
    }

    /**
     * OkHttp calls this when the server answers 401. Returning a request sends it again; returning
     * null hands the 401 response back to the caller.
     */
    private val authenticator = object : Authenticator {
        override fun authenticate(route: Route?, response: Response): Request? {
            val token = PrefManager.getInstance().getString(PrefManager.KEY.STR_APP_ACCESS_TOKEN)

            // With no stored token there is no session to refresh, so refreshToken() is skipped;
            // otherwise its Boolean result alone decides whether to retry.
            return if (token.isNotEmpty() && LoginRepository.getInstance().refreshToken()) {
                // header() replaces the Authorization already on the failed request rather than
                // adding a second one.
                response.request
                        .newBuilder()
                        .header("Authorization", ApiManager.createGlamHeader())
                        .build()
            } else {
                null
            }
        }
    }

    private val responseInterceptor = object : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            try {
                val response = chain.proceed(request)

                AppLogger.logResponse(response)

                // Only 500 and 503 are signalled. The response is still returned either way, so
                // callers see the status code as usual.
                when (response.code) {
                    500 -> {
                        EventBus.getDefault().post(EventBusEnumMessage.SERVER_DATABASE_ERROR)
                    }
                    503 -> {
                        // server maintenance checking
                        EventBus.getDefault().post(EventBusEnumMessage.SERVER_CHECKING)
                    }
                }

                return response
            } catch (e: SocketTimeoutException) {
                // Timeouts and unknown hosts are rethrown wrapped, with the method and URL in the
                // message, and are not passed to AppLogger.
                throw ResponseInterceptorException(e, request.method, request.url)
            } catch (e: UnknownHostException) {
                throw ResponseInterceptorException(e, request.method, request.url)
            } catch (e: Exception) {
                // Any other failure is logged in wrapped form, but the original exception is
                // rethrown unchanged, so callers catching specific types still receive them.
                AppLogger.logException(ResponseInterceptorException(e, request.method, request.url))
                throw e
            }

        }
    }

    private val moshi: Moshi
    private val gson: Gson
    private val loggingInterceptor = HttpLoggingInterceptor()
    private val httpClient: OkHttpClient
    private val gsonRetrofit: Retrofit
    private val moshiRetrofit: Retrofit

    /**
     * These vals are assigned only here, in dependency order: httpClient before both Retrofits,
     * moshi before moshiRetrofit.
     */
    init {
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // Read, connect and write each time out after 60 s. Because the inspector interceptor is
        // added first, it sees each request before the Glam headers are applied. The response
        // cache comes from ApiManager.
        httpClient = OkHttpClient.Builder()
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .authenticator(authenticator)
                .addInterceptor(InspectorInterceptor(GlamApp.context))
                .addInterceptor(requestInterceptor) //Log request
                .addInterceptor(responseInterceptor) // Handle response
                .addInterceptor(loggingInterceptor) // Log response
                .cache(ApiManager.getInstance().cache)
                .build()


        // Moshi consults these adapters in the order added, ahead of its built-in ones; Date
        // values use RFC 3339 text.
        moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter())
                .add(EducationAdapter())
                .add(BodyTypeAdapter())
                .add(ReligionAdapter())
                .add(SmokingAdapter())
                .add(DrinkingAdapter())
                .add(CharacterAdapter())
                .add(CharacterListAdapter())
                .add(NotificationTypeAdapter())
                .add(CommunityTypeAdapter())
                .add(PictureVerificationStatusAdapter())
                .add(PictureVerificationRequestByAdapter())
                .add(ExposureSettingAdapter())
                .build()

        // BooleanDeserializer is registered for both the boxed and the primitive type, so nullable
        // and non-null Kotlin Boolean fields both go through it.
        gson = GsonBuilder()
                .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDeserializer())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()

        gsonRetrofit = Retrofit.Builder()
                .baseUrl(ApiManager.HOST.GLAM.baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        // Same client and base URL as gsonRetrofit; only the converter differs, so choosing
        // createGson or createMoshi decides how bodies are read and written.
        moshiRetrofit = Retrofit.Builder()
                .baseUrl(ApiManager.HOST.GLAM.baseUrl)
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
    }

    fun createIpAPi(): IpInfoApi {
        // A new Retrofit is built on each call for the IP lookup host. Because it reuses
        // httpClient, these requests also get the Glam headers, the authenticator and the 500/503
        // handling.
        val ipApi = Retrofit.Builder()
                .baseUrl(ApiManager.HOST.IP_API.baseUrl)
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
        return ipApi.create(IpInfoApi::class.java)
    }

    /**
     * Each call returns a new Retrofit proxy for the given interface.
     */
    fun <T> createGson(service: Class<T>): T {
        return gsonRetrofit.create(service)
    }

    fun <T> createMoshi(service: Class<T>): T {
        return moshiRetrofit.create(service)
    }

    /**
     * For example, a timed-out GET yields "Response Fail with GET <url>" and then the cause's
     * message on the next line. Only that message is kept; the cause is not attached as the
     * exception's cause.
     */
    inner class ResponseInterceptorException(cause: Exception, method: String, url: HttpUrl) : IOException("Response Fail with $method $url\n${cause.message}")
}
