/*
 * Supplies endpoint URLs, client credentials, service keys and decoded identifiers through the
 * ConstantDataSource contract, taking most values from native functions in a loaded library. Each
 * property is computed once, on first read, by a lazy block. That block checks FeatureConfig and
 * calls the matching external function. On any Throwable it prints and logs the error, then caches
 * a fallback. The methods at the end re-read FeatureConfig on every call, while the properties
 * keep whatever flag value they saw at first access.
 */
package com.jallelor.cupist.constant.data.source

import android.content.Context
import app.logging.AppLogger
import config.FeatureConfig

/**
 * The context is held for the object's lifetime and handed to every native call.
 */
class ConstantRepository(
    private val context: Context,
) : ConstantDataSource {

    /**
     * Has no Kotlin body and runs native code from the library loaded in the companion object, so
     * an unlinked symbol shows up as a Throwable at call time, which the callers below catch.
     */
    @Throws(Throwable::class)
    external fun getAppBaseUrl(context: Context,live : Boolean): String

    @Throws(Throwable::class)
    external fun getStorageBaseUrl(context: Context,live : Boolean): String

    @Throws(Throwable::class)
    external fun getWebBaseUrl(context: Context,live : Boolean): String

    @Throws(Throwable::class)
    external fun getLandingBaseUrl(context: Context,live : Boolean): String

    @Throws(Throwable::class)
    external fun getClientId(context: Context): String

    @Throws(Throwable::class)
    external fun getClientSecret(context: Context): String

    @Throws(Throwable::class)
    external fun getGrantType(context: Context): String

    @Throws(Throwable::class)
    external fun getIpApiKey(context: Context): String

    @Throws(Throwable::class)
    external fun getAppsFlyerKey(context: Context): String

    @Throws(Throwable::class)
    external fun getInappBillingKey(context: Context): String

    @Throws(Throwable::class)
    external fun getSecurePreferencePassword(context: Context): String

    @Throws(Throwable::class)
    external fun getDfineryAppKey(context: Context, live : Boolean): String

    @Throws(Throwable::class)
    external fun getDfinerySecretKey(context: Context, live : Boolean): String

    @Throws(Throwable::class)
    external fun generateToken(context: Context, factor: String,live : Boolean): String

    /**
     * Returns raw bytes or null; both callers below turn null into an empty string and decode
     * bytes as UTF-8.
     */
    @Throws(Throwable::class)
    external fun decryptSendBirdAppId(context: Context, origin: String,live : Boolean): ByteArray?

    // Fixed URL when enabled, otherwise a configured override, falling back to the native value
    override val appBaseUrl: String by lazy {
        // runCatching catches every Throwable, including link errors from native code. Because the
        // lambda is inline, return@lazy leaves the initializer at once, so the chosen value is
        // cached and no later step runs.
        runCatching {
            if (FeatureConfig.instance.isEnabled) {
                return@lazy "https://api.service.example"
            } else {
                val appBaseUrl = FeatureConfig.instance.appBaseUrl
                if(appBaseUrl.isNotEmpty()){
                    return@lazy appBaseUrl
                }
            }

            // Always passes false for live, and is reached only when the flag is off and no
            // override is set.
            getAppBaseUrl(context,false)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            // Once this fallback is returned, lazy caches it, so later reads on this instance
            // never retry the native call.
            return@lazy "http://base"
        }
    }

    /**
     * An enabled flag gives a fixed storage URL; otherwise the native value with live false, with
     * the same fallback as appBaseUrl.
     */
    override val storageBaseUrl: String by lazy {
        runCatching {
            if (FeatureConfig.instance.isEnabled) {
                return@lazy "http://storage.service.example/"
            }

            getStorageBaseUrl(context,false)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy "http://base"
        }
    }

    /**
     * Never consults FeatureConfig or native code; getWebBaseUrl is not called anywhere here.
     */
    override val webBaseUrl: String by lazy {
        return@lazy "https://api.service.example"
    }

    override val landingBaseUrl: String by lazy {
        runCatching {
            if (FeatureConfig.instance.isEnabled) {
                return@lazy "http://www.landing.example"
            }

            getLandingBaseUrl(context,false)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy "http://base"
        }
    }

    /**
     * The credential properties below share one shape: a native call with the context only, and an
     * empty string cached if it throws, so an empty value can mean either a failure or an empty
     * native result.
     */
    override val clientId: String by lazy {
        runCatching {
            getClientId(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val clientSecret: String by lazy {
        runCatching {
            getClientSecret(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val grantType: String by lazy {
        runCatching {
            getGrantType(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val ipApiKey: String by lazy {
        runCatching {
            getIpApiKey(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val appsFlyerKey: String by lazy {
        runCatching {
            getAppsFlyerKey(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val inappBillingKey: String by lazy {
        runCatching {
            getInappBillingKey(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val securePreferencePassword: String by lazy {
        runCatching {
            getSecurePreferencePassword(context)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    /**
     * Unlike the URL properties, these pass the flag itself as live, read once at first access;
     * changing FeatureConfig later leaves the cached key unchanged.
     */
    override val dfineryAppKey: String by lazy {
        runCatching {
            getDfineryAppKey(context,FeatureConfig.instance.isEnabled)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    override val dfinerySecretKey: String by lazy {
        runCatching {
            getDfinerySecretKey(context,FeatureConfig.instance.isEnabled)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            return@lazy ""
        }
    }

    /**
     * A pure Kotlin choice, computed once, so the flag value at first read decides it for this
     * instance.
     */
    override val firebaseDynamicLinkUrl: String by lazy {
        if (FeatureConfig.instance.isEnabled) {
            "https://live.link.example"
        } else {
            "https://test.link.example"
        }
    }


    // Live servers are used unless the base URL is overridden (FeatureConfig.isEnabled).
    override fun isTest(): Boolean = !FeatureConfig.instance.isEnabled

    /**
     * Not cached, so live tracks the flag's current value on each call; a failure returns an empty
     * string rather than throwing.
     */
    override fun generateSecret(origin: String): String {
        return runCatching {
            generateToken(context, origin,FeatureConfig.instance.isEnabled)
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            ""
        }
    }

    override fun getSendBirdAppId(origin: String): String{
        return runCatching {
            // Example: bytes 0x61 0x62 decode to "ab"; a null result gives "".
            val byteArray = decryptSendBirdAppId(context, origin,FeatureConfig.instance.isEnabled)

            return@runCatching if (byteArray != null) {
                String(byteArray)
            } else {
                ""
            }
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            ""
        }
    }

    /**
     * Runs the same native decryption as getSendBirdAppId, with the same flag and handling, so
     * both return identical results for the same origin.
     */
    override fun decode(origin: String): String {
        return runCatching {
            val byteArray = decryptSendBirdAppId(context, origin,FeatureConfig.instance.isEnabled)

            return@runCatching if (byteArray != null) {
                String(byteArray)
            } else {
                ""
            }
        }.getOrElse { throwable ->
            throwable.printStackTrace()
            AppLogger.logException(throwable)
            ""
        }
    }


    companion object {
        // Loads the library that implements the external functions above
        init {
            // The companion init runs as part of the class's static initialization, so the library
            // loads before any external function can be called; a load failure here arises during
            // class initialization, outside every runCatching block.
            System.loadLibrary("native-lib")
        }
    }
}
