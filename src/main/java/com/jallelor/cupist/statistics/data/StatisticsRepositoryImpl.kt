/*
 * Forwards account, conversion, purchase and retention signals to StatisticsFacade, Firebase
 * Analytics, the Facebook app-events logger, AppsFlyer and the SelveDex tracker. init has to run
 * before the others, because it sets up StatisticsFacade and starts AppsFlyer with a listener that
 * later adds attribution fields as user properties. Most other entry points funnel into
 * logConversion, which uses PrefManager flags so that non-accumulating conversions fire only once
 * while their flag stays set. Remote reads go through GlamRemoteApi on IO coroutines, and failures
 * are caught and sent to AppLogger instead of being thrown.
 */
package com.jallelor.cupist.statistics.data

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.profile.data.GenderUtils
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsTier
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.SelveDexTracker
import app.feature.FeatureRepository
import app.logging.AppLogger
import app.notification.model.NotificationCategory
import app.notification.model.NotificationRepository
import app.statistics.BundleJsonConverters
import app.statistics.StatisticsFacade
import app.statistics.StatisticsManager
import app.statistics2.GlamRemoteApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Implements StatisticsCallback and holds only val dependencies, so each call reads current values
 * from the injected repositories.
 */
class StatisticsRepositoryImpl(
   val context: Context,
   val remote: GlamRemoteApi,
   private val statisticsManagerImpl: StatisticsManager,
   private val dfineryManagerImpl: SelveDexTracker,
   private val prefManager: PrefManager,
   private val profileRepository: ProfileDataSource,
   private val firebaseAnalyticsInternal: FirebaseAnalytics,
   private val constantRepository: ConstantDataSource,
   private val notificationRepository: NotificationRepository,
   private val authorizationRepository: AuthorizationDataSource,
   private val featureRepository: FeatureRepository
) : StatisticsCallback {
   /**
    * Returns a copy, so the caller's map is not changed. For age_kr, only Int 0 or null counts as
    * missing. For arranged_score and num_of_photos, Double 0.0 also counts as missing. Other zero
    * types, such as Long 0, pass through unchanged. Clearing age_kr also clears age_group_kr, and
    * clearing arranged_score also clears tier, so neither is kept without its source value.
    * Example: {arranged_score=0.0, tier=x} becomes {arranged_score=null, tier=null}.
    */
   private fun normalizeUserProperties(userProperties: Map<String, Any?>): Map<String, Any?> {
      val result = HashMap(userProperties)
      if (result["age_kr"] == 0 || result["age_kr"] == null) {
         result["age_kr"] = null
         result["age_group_kr"] = null
      }
      if (result["arranged_score"] == 0 || result["arranged_score"] == 0.0 || result["arranged_score"] == null) {
         result["arranged_score"] = null
         result["tier"] = null
      }
      if (result["num_of_photos"] == 0 || result["num_of_photos"] == 0.0 || result["num_of_photos"] == null) {
         result["num_of_photos"] = null
      }
      return result
   }

   /**
    * Identity and properties travel three ways: a Main-thread coroutine for StatisticsFacade,
    * direct calls to AppsFlyer, AppLogger and Firebase, and an IO coroutine that pushes Firebase
    * user properties. Neither coroutine is awaited, so both may finish after this method returns.
    */
   override fun logGatewayResponse(gatewayResponse: GatewayResponse) {
      CoroutineScope(Dispatchers.Main).launch {
         try {
            // The base properties sit in their own try, so a failure here does not stop the remote
            // fetch below.
            StatisticsFacade.setUserId(gatewayResponse.data.user.id)
            StatisticsFacade.setUserProperties(HashMap<String, Any>().apply {
               put("is_deactivate", gatewayResponse.data.user.is_deactivate)
               if (gatewayResponse.data.join_stage.is_join) put("price_version", "new")
               // The same fixed literal is sent to Firebase below as GLAM_APP_VERSION, but as a
               // string.
               put("app_version_code", 618)
            })
         } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
         }

         try {
            // The blocking execute call runs on IO. A null body or null userProperties skips the
            // update silently; only a thrown exception falls back to setGatewayInfo.
            withContext(Dispatchers.IO) {
               remote.getUserProperties().execute().body()?.userProperties
            }?.run {
               StatisticsFacade.setUserProperties(normalizeUserProperties(this))
            }
         } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            StatisticsFacade.setGatewayInfo(gatewayResponse)
         }
      }

      // AppsFlyer receives the user id passed through sha1, while AppLogger and Firebase below
      // receive the raw id.
      AppsFlyerLib.getInstance().setCustomerUserId(gatewayResponse.data.user.id.sha1())
      // A null gender code is passed on as null rather than omitted.
      AppsFlyerLib.getInstance().setAdditionalData(
         mapOf(
            "gender" to gatewayResponse.data.user.gender?.code,
            "tier" to gatewayResponse.data.user.level.toStatisticsTier()
         )
      )


      AppLogger.setUser(gatewayResponse.data.user.id)
      firebaseAnalyticsInternal.setUserId(gatewayResponse.data.user.id)

      // User properties are sent one by one with a pause between them
      CoroutineScope(Dispatchers.IO).launch {
         try {
            val genderCode = gatewayResponse.data.user.gender?.code
            val gender = when (GenderUtils.toGender(genderCode)) {
               0 -> "male"
               1 -> "female"
               else -> ""
            }
            // Any GenderUtils result other than 0 or 1 yields an empty string, and then
            // GLAM_GENDER is not set at all.
            if (gender.isNotEmpty()) firebaseAnalyticsInternal.setUserProperty("GLAM_GENDER", gender)

            val tier = gatewayResponse.data.user.level.toStatisticsTier()
            // An optional property adds its pause only when it is actually sent. With every branch
            // taken there are nine 500 ms pauses, so the last property is set about 4.5 s after
            // the coroutine starts.
            if (tier != "unrank") {
               delay(500)
               firebaseAnalyticsInternal.setUserProperty("GLAM_TIER", tier)
            }

            delay(500)
            firebaseAnalyticsInternal.setUserProperty("GLAM_APP_VERSION", "618")
            delay(500)
            firebaseAnalyticsInternal.setUserProperty("GLAM_TESTING_AB", "")
            delay(500)
            firebaseAnalyticsInternal.setUserProperty("GLAM_USER_ID", gatewayResponse.data.user.id)
            delay(500)
            // Reports whether the Chatting notification channel is enabled, not whether
            // notifications are enabled overall.
            firebaseAnalyticsInternal.setUserProperty("GLAM_NOTIFICATION_OS", if (notificationRepository.isChannelEnabled(NotificationCategory.Chatting)) "on" else "off")
            if (gatewayResponse.data.user.region.isNotEmpty()) {
               delay(500)
               firebaseAnalyticsInternal.setUserProperty("GLAM_REGION", gatewayResponse.data.user.region)
            }
            if (gatewayResponse.data.user.current_region.isNotEmpty()) {
               delay(500)
               firebaseAnalyticsInternal.setUserProperty("GLAM_CURRENT_REGION", gatewayResponse.data.user.current_region)
            }
            delay(500)
            firebaseAnalyticsInternal.setUserProperty("GLAM_AGE", gatewayResponse.data.user.age.toString())
            // An empty device id skips both the pause and the property.
            if (authorizationRepository.getDeviceId().isNotEmpty()) {
               delay(500)
               firebaseAnalyticsInternal.setUserProperty("GLAM_DEVICE_ID", authorizationRepository.getDeviceId())
            }
         } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
         }
      }
   }

   /**
    * A non-accumulating conversion checks its preference flag and sets it before anything is sent.
    * If a later step throws, the flag stays set and the event is not retried. Accumulating
    * conversions skip the flag entirely and are sent on every call.
    */
   override fun logConversion(conversion: StatisticsConversion) {
      try {
         if (!conversion.accumulate) {
            if (prefManager.getBoolean(conversion.preferenceKey, false)) return
            prefManager.putBoolean(conversion.preferenceKey, true)
         }

         // Only SignUpComplete is also reported to the SelveDex tracker.
         if (conversion == StatisticsConversion.SignUpComplete)
            dfineryManagerImpl.trackSignUp()

         // Firebase receives the conversion code with no parameters.
         firebaseAnalyticsInternal.logEvent(conversion.code, null)
         // The logger is null-checked. When it is null, only Firebase, plus SelveDex for sign-up,
         // receives the event.
         val facebookLogger = AppEventsLogger.newLogger(context)
         facebookLogger?.let {
            it.logEvent(conversion.code)

            // With this feature flag on, the listed conversions also go out under a standard
            // Facebook event name, in addition to their own code. The else branch leaves all other
            // conversions with only their custom code.
            if (featureRepository.isFbStdEventEnabled()) {
               when (conversion) {
                  StatisticsConversion.SignUpComplete -> it.logEvent("fb_mobile_tutorial_completion")
                  StatisticsConversion.AccountCreation -> it.logEvent("fb_mobile_complete_registration")
                  StatisticsConversion.Connection -> it.logEvent("fb_mobile_search")
                  // 연결성공
                  StatisticsConversion.RequestReview -> it.logEvent("fb_mobile_rate")
                  // 리뷰 등록하기
                  StatisticsConversion.ReviewApproval -> it.logEvent("fb_mobile_level_achieved")
                  // 리뷰 승인
                  StatisticsConversion.EnterStore,
                  StatisticsConversion.ClickGemPriceOnStore -> it.logEvent("fb_mobile_achievement_unlocked")
                  // 상점 페이지 접속 or 클릭,
                  else -> {}
               }
            }


         }
      } catch (e: Exception) {
         e.printStackTrace()
         AppLogger.logException(e)
      }
   }


   /**
    * Starts two independent IO coroutines, one for legacy contributions and one for current ones.
    * They may finish in either order, and a failure in one does not affect the other. Both report
    * under the ContributionsGem code.
    */
   override fun reset() {
      CoroutineScope(Dispatchers.IO).launch {
         try {
            remote.getLegacyContributions().execute().body()?.let {
               val conversion: StatisticsConversion = StatisticsConversion.ContributionsGem
               // A null body or a total of zero or less sends nothing. Otherwise the same Bundle
               // goes to both Firebase and Facebook.
               if (it.total > 0) {
                  val parameters = bundleOf(
                     "like_gem" to it.likeGem,
                     "special_like_gem" to it.selroViaGem,
                     "chat_open_gem" to it.chatOpenGem,
                     "profile_unlock_gem" to it.profileUnlockGem,
                     "total_gem" to it.total
                  )
                  firebaseAnalyticsInternal.logEvent(conversion.code, parameters)
                  AppEventsLogger.newLogger(context)?.logEvent(conversion.code, parameters)
               }
            }
         } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
         }
      }

      CoroutineScope(Dispatchers.IO).launch {
         try {
            remote.getContributions().execute().body()?.let {
               val conversion: StatisticsConversion = StatisticsConversion.ContributionsGem
               if (it.total > 0) {
                  // The current endpoint's point fields are reported under the same *_gem keys as
                  // the legacy event. The only difference between the two parameter sets is the
                  // added video-call gender-filter key.
                  val parameters = bundleOf(
                     "like_gem" to it.likePoints,
                     "special_like_gem" to it.selroViaPoints,
                     "chat_open_gem" to it.chatOpenPoints,
                     "profile_unlock_gem" to it.profileUnlockPoints,
                     "video_call_gender_filter_gem" to it.videoCallGenderFilterPoints,
                     "total_gem" to it.total
                  )
                  firebaseAnalyticsInternal.logEvent(conversion.code, parameters)
                  AppEventsLogger.newLogger(context)?.logEvent(conversion.code, parameters)
               }
            }
         } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
         }
      }
   }


   /**
    * StatisticsFacade.setup has to come before the AppsFlyer listener registered below, because
    * that listener calls StatisticsFacade.setUserProperties when attribution data arrives. The
    * stored user id goes to the facade, AppLogger and Firebase alike.
    */
   override fun init(application: Application) {
      val appId = profileRepository.getMyUserId()
      StatisticsFacade.setup(statisticsManagerImpl, application, appId)
      AppLogger.setUser(appId)
      firebaseAnalyticsInternal.setUserId(appId)
      AppEventsLogger.activateApp(application)
      FacebookSdk.setIsDebugEnabled(false)
      // If getInstance returns null, AppsFlyer is neither initialised nor started. start runs only
      // after init and the debug-log setting.
      AppsFlyerLib.getInstance()?.run {
         init(constantRepository.appsFlyerKey, object: AppsFlyerConversionListener {
            // Copies only five attribution keys, each with the prefix "[appsflyer] ". Keys absent
            // from the data are left out rather than set to null. A null map, or a null result
            // from mapToJson, sets nothing.
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
               data?.let {
                  try {
                     val json = BundleJsonConverters.mapToJson(it)
                     if (json != null) {
                        val appsflyerProperties = HashMap<String, Any?>().apply {
                           BundleJsonConverters.getJsonValue(json, "media_source")?.let {
                              put("[appsflyer] media_source", it)
                           }
                           BundleJsonConverters.getJsonValue(json, "campaign_id")?.let {
                              put("[appsflyer] campaign_id", it)
                           }
                           BundleJsonConverters.getJsonValue(json, "campaign")?.let {
                              put("[appsflyer] campaign", it)
                           }
                           BundleJsonConverters.getJsonValue(json, "adgroup_id")?.let {
                              put("[appsflyer] adgroup_id", it)
                           }
                           BundleJsonConverters.getJsonValue(json, "adgroup")?.let {
                              put("[appsflyer] adgroup", it)
                           }
                        }

                        StatisticsFacade.setUserProperties(appsflyerProperties)
                     }
                  } catch (e: Exception) {
                     e.printStackTrace()
                     AppLogger.logException(e)
                  }
               }
            }

            // The failure and app-open callbacks are ignored, so only conversion data reaches the
            // user properties.
            override fun onConversionDataFail(errorMessage: String?) {}
            override fun onAppOpenAttribution(attributionData: Map<String, String>?) {}
            override fun onAttributionFailure(errorMessage: String?) {}
         }, application)
         setDebugLog(false)
         start(application)
      }
   }

   override fun logPurchase(purchase: Purchase?, details: SkuDetails?) {
      // If either argument is missing, the pair is reported to AppLogger as an exception and no
      // analytics event is sent.
      if (purchase == null || details == null) AppLogger.logException(Exception("sendPurchaseConversion purchase : $purchase, productDetails : $details"))
      else try {
         // 0: male, 1: female
         val gender: Int = profileRepository.getMyGender()
         // Firebase gets only the gender-specific event, while Facebook below gets the generic
         // InAppPurchase event plus the gender-specific one. A gender other than 0 or 1 gets no
         // gender event on either.
         when (gender) {
            0 -> firebaseAnalyticsInternal.logEvent(StatisticsConversion.InAppPurchaseMale.code, null)
            1 -> firebaseAnalyticsInternal.logEvent(StatisticsConversion.InAppPurchaseFemale.code, null)
            else -> {}
         }
         AppEventsLogger.newLogger(context)?.run {
            logEvent(StatisticsConversion.InAppPurchase.code)
            when (gender) {
               0 -> logEvent(StatisticsConversion.InAppPurchaseMale.code)
               1 -> logEvent(StatisticsConversion.InAppPurchaseFemale.code)
               else -> {}
            }
         }

         // Micros are divided by one million and then truncated to an Int. Example: 1,500,000
         // micros becomes 1.5, which is sent as 1.
         val microPrice: Long = details.priceAmountMicros

         // Only the first SKU is reported. An empty skus list throws and ends in the catch below.
         AppsFlyerLib.getInstance().logEvent(
            context, "af_purchase", mapOf(
               "af_content_id" to purchase.skus[0],
               "af_content_type" to details.type,
               "af_revenue" to (microPrice / 1E6).toInt(),
               "af_currency" to details.priceCurrencyCode
            )
         )
      } catch (e: Exception) {
         e.printStackTrace()
         AppLogger.logException(e)
      }
   }

   override fun flush() {
      // Gender 1 picks the female variant; any other value, including an unknown one, picks the
      // male variant.
      if (profileRepository.getMyGender() == 1) {
         logConversion(StatisticsConversion.LikeAcceptFemale)
      } else {
         logConversion(StatisticsConversion.LikeAcceptMale)
      }
   }

   /**
    * Counts whole days between the join date and today, both taken as calendar days in Seoul time.
    * Each threshold reached calls logConversion, which decides whether that conversion fires
    * again.
    */
   override fun logGatewayFailure(gatewayResponse: GatewayResponse) {
      try {
         val simpleDateFormatWithOnlyDate = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
         simpleDateFormatWithOnlyDate.timeZone = TimeZone.getTimeZone("Asia/Seoul")
         val nowDay: String = simpleDateFormatWithOnlyDate.format(Date())
         val rawJoinDate = simpleDateFormatWithOnlyDate.format(gatewayResponse.data.join_stage.created_at)
         // This switch must stay after the Seoul-time formats above. Moving it earlier
         // changes which calendar day each value falls on.
         simpleDateFormatWithOnlyDate.timeZone = TimeZone.getTimeZone("UTC")
         // Both date strings are reparsed as UTC midnight, so diff is an exact multiple of
         // 86,400,000 ms with no daylight-saving offset. Example: join day D and today D+7 give
         // diffDays 7, which fires the day-one and day-seven conversions but not day-thirty.
         val joinDate = Timestamp(simpleDateFormatWithOnlyDate.parse(rawJoinDate).time)
         val now = Timestamp(simpleDateFormatWithOnlyDate.parse(nowDay).time)
         val diff: Long = now.time - joinDate.time
         val diffDays: Long = diff / (1000 * 60 * 60 * 24)
         if (diffDays >= 1L) logConversion(StatisticsConversion.RetentionDayOne)
         if (diffDays >= 7L) logConversion(StatisticsConversion.RetentionDaySeven)
         if (diffDays >= 30L) logConversion(StatisticsConversion.RetentionDayThirty)
      } catch (e: Exception) {
         e.printStackTrace()
         AppLogger.logException(e)
      }
   }

   override fun setTrackingEnabled(enabled: Boolean) {
      // Gender 1 picks the female variants and any other value the male ones. enabled picks the
      // Free conversion; disabled picks the Paid one.
      if (profileRepository.getMyGender() == 1) {
         if (enabled) logConversion(StatisticsConversion.LikeSentFemaleFree)
         else logConversion(StatisticsConversion.LikeSentFemalePaid)
      } else {
         if (enabled) logConversion(StatisticsConversion.LikeSentMaleFree)
         else logConversion(StatisticsConversion.LikeSentMalePaid)
      }
   }

}
