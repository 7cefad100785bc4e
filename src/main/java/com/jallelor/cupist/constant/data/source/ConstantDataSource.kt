/*
 * Declares the values an implementation supplies to the app: server and web base URLs, client
 * credentials, keys for third-party SDKs and a secure-preference password, plus string transforms
 * that each take an origin string. Fixed public links live in the companion object.
 */
package com.jallelor.cupist.constant.data.source

interface ConstantDataSource {
    val appBaseUrl: String
    fun generateSecret(origin: String): String
    fun decode(origin: String): String
    val webBaseUrl: String
    val landingBaseUrl: String
    val grantType: String
    val clientSecret: String
    val clientId: String
    fun getSendBirdAppId(origin: String): String
    val securePreferencePassword: String
    val firebaseDynamicLinkUrl: String
    val storageBaseUrl: String
    val dfineryAppKey: String
    val dfinerySecretKey: String
    val appsFlyerKey: String
    val ipApiKey: String
    val inappBillingKey: String

    /** True when the app runs against test servers, not the live ones. */
    fun isTest(): Boolean

    companion object {
        const val cupistBusinessNumberUrl = "http://www.ftc.go.kr/bizCommPop.do?wrkr_no=0000000000"
        const val glamYoutubeUrl = "https://www.youtube.com/channel/UC0000000000000000000000"
    }
}
