package com.jallelor.cupist.constant.data.source

/**
 * Supplies base URLs, client credentials and third-party keys; generateSecret, decode and
 * getSendBirdAppId each take an origin string and return a derived one.
 */
interface ConstantDataSource {
    fun getAppBaseUrl(): String
    fun generateSecret(origin: String): String
    fun decode(origin: String): String
    fun getWebBaseUrl(): String
    fun getLandingBaseUrl(): String
    fun getGrantType(): String
    fun getClientSecret(): String
    fun getClientId(): String
    fun getSendBirdAppId(origin: String): String
    fun getSecurePreferencePassword(): String
    fun getFirebaseDynamicLinkUrl(): String
    fun getStorageBaseUrl(): String
    fun getDfineryAppKey(): String
    fun getDfinerySecretKey(): String
    fun getAppsFlyerKey(): String
    fun getIpApiKey(): String
    fun getInappBillingKey(): String

    /**
     * Fixed external links that need no instance to read.
     */
    companion object {
        const val cupistBusinessNumberUrl = "http://www.ftc.go.kr/bizCommPop.do?wrkr_no=0000000000"
        const val glamYoutubeUrl = "https://www.youtube.com/channel/UC0000000000000000000000"
    }
}
