/*
 * Keeps boolean feature flags in a concurrent in-memory cache, fills it from gateway responses,
 * app parameters and a test-group call, and writes every cached entry to preferences after each
 * update. Reads go through isEnabled, which prefers the cache, then the stored preference, and
 * passes that value with the flag's key to FeatureConfig. handleFeatureApply switches a flag on
 * from a push payload and then asks the app to restart or kill its process. The region checks read
 * the last region held by the IP location source, which initialize refreshes in the background.
 */
package app.feature

import app.logging.AppLogger
import config.FeatureConfig
import config.api.ConfigApi
import com.jallelor.cupist.config.data.response.AppParameterResponse
import com.jallelor.cupist.data.eventBus.EventBusEnumMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.source.LoadDataEndCallBack
import com.jallelor.cupist.feature.data.remote.TestGroupResponse
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class FeatureRepositoryImpl(
    private val remote: ConfigApi,
    private val preferenceManager: PrefManager,
    private val firebaseMessaging: FirebaseMessaging,
    private val ipLocationRepository: IpLocationDataSource
) : FeatureRepository {
    /**
     * Holds only values set during this process; a key missing here falls back to its stored
     * preference in isEnabled. It is written from the IO coroutine in fetchTestGroupAsync as well
     * as from callers' threads.
     */
    private val featureCache = ConcurrentHashMap<FeatureKey, Boolean>()
    
    /**
     * Empty topic strings are skipped; callers in this class pass the flag's key rather than its
     * topicFrom.
     */
    private fun subscribeTopic(topic: String) {
        if (topic.isNotEmpty()) {
            firebaseMessaging.subscribeToTopic(topic)
        }
    }

    private fun unsubscribeTopic(topic: String) {
        if (topic.isNotEmpty()) {
            firebaseMessaging.unsubscribeFromTopic(topic)
        }
    }

    /**
     * Rewrites every cached entry under its preferenceKey, not only the entries just changed, so
     * stored values are there for the fallback when a later launch starts with an empty cache.
     */
    private fun saveFeatureFlags() {
        for ((key, value) in featureCache) {
            preferenceManager.putBoolean(key.preferenceKey, value)
        }
    }

    override fun initialize() {
        // Runs on a new IO scope tied to no lifecycle, so callers cannot wait for it; the returned
        // region is discarded here and any failure is only printed and logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ipLocationRepository.getCurrentRegion()
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Overwrites ten keys from the gateway payload; keys it does not set keep their earlier cached
     * or stored values.
     */
    override fun applyGatewayResponse(response: GatewayResponse) {
        featureCache[FeatureKey.IsProfileRatingEnabled] = response.data.is_profile_rating_enabled
        featureCache[FeatureKey.HighUnlockTestGroupDisplayLastActivityAt] = response.data.high_unlock_test_group.display_last_activity_at
        featureCache[FeatureKey.HighUnlockTestGroupFreeUnlock] = response.data.high_unlock_test_group.free_unlock
        featureCache[FeatureKey.StationTestGroupDayCount] = response.data.station_test_group.d_day_count
        featureCache[FeatureKey.StationTestGroupButtonText] = response.data.station_test_group.button_text
        featureCache[FeatureKey.StationUITestGroupUseCardBunch] = response.data.station_ui_test_group.use_card_bunch
        featureCache[FeatureKey.StationUITestGroupUseProfileBunch] = response.data.station_ui_test_group.use_profile_bunch
        featureCache[FeatureKey.IsProfileViewEnabled] = response.data.is_profile_view_enabled
        featureCache[FeatureKey.UseLikeResend] = response.data.use_like_resend
        featureCache[FeatureKey.UseProfileBoost] = response.data.use_profile_boost
    
        saveFeatureFlags()
    }

    override fun applyAppParameters(response: AppParameterResponse) {
        featureCache[FeatureKey.Nearby] = response.data.parameters.useNearby
        featureCache[FeatureKey.UseSameGenderInteraction] = response.data.parameters.useSameGenderInteraction
        featureCache[FeatureKey.UseFbStdEvent] = response.data.parameters.useFbStdEvent
        featureCache[FeatureKey.UseNewLogin] = response.data.parameters.useNewLogin
        featureCache[FeatureKey.HideStoreReview] = response.data.parameters.hideStoreReview
        featureCache[FeatureKey.RequirePhoneVerification] = response.data.parameters.phoneNumberRequire

        // Subscription follows topicSubscriptionList, not the parameter values cached above, so a
        // flag can be on while its topic is unsubscribed.
        if (response.data.topicSubscriptionList.useNearby) {
            subscribeTopic(FeatureKey.Nearby.key)
        } else {
            unsubscribeTopic(FeatureKey.Nearby.key)
        }

        if (response.data.topicSubscriptionList.useSameGenderInteraction) {
            subscribeTopic(FeatureKey.UseSameGenderInteraction.key)
        } else {
            unsubscribeTopic(FeatureKey.UseSameGenderInteraction.key)
        }

        saveFeatureFlags()
    }

    /**
     * The callback runs on the main dispatcher in finally, so it gets null after success and after
     * failure alike; an exception is only printed.
     */
    override fun fetchTestGroupAsync(callback: LoadDataEndCallBack<Unit>?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    loadTestGroups()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                callback?.onDataLoaded(null)
            }
        }
    }

    override fun loadTestGroups() {
        // execute() blocks, so this must not run on the main thread; a network or parsing
        // exception reaches the caller.
        val response = remote.getTestGroup().execute().body() as TestGroupResponse?
        if (response != null) {
            featureCache[FeatureKey.UseProfileMission] = response.dataOrDefault.isMissionGroupEnabled()
            featureCache[FeatureKey.UseProfileProgress] = response.dataOrDefault.isProfileProgressEnabled()
            featureCache[FeatureKey.BlockRenewal] = response.dataOrDefault.isBlockRenewalEnabled()
        }
        // Runs even when the body is null, in which case it only rewrites the cache as it already
        // was.
        saveFeatureFlags()
    }

    override fun isEnabled(type: FeatureKey, defaultValue: Boolean): Boolean {
        return try {
            // Example: for UseCommunity with no cache entry and nothing stored, the default true
            // is passed as the fallback. Any exception returns false whatever defaultValue is.
            FeatureConfig.getBoolean(
                type.key,
                featureCache[type] ?: preferenceManager.getBoolean(type.preferenceKey, defaultValue)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun handleFeatureApply(type: FeatureKey, data: Map<String, String>) {
        // A parse failure or a missing is_apply field yields false, so nothing changes.
        val isApply = try {
            JSONObject(data.toString()).getBoolean("is_apply")
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            false
        }
        // Acts only on an off-to-on change; a flag that is already enabled, or a payload with
        // is_apply false, is ignored.
        if (isApply && !isEnabled(type)) {
            featureCache[type] = true
            saveFeatureFlags()
            // Restart so the newly enabled flag takes effect; kill the process when no resumed screen listens.
            if (!EventBusUtils.getFromResumeToPauseEventBus().hasSubscriberForEvent(EventBusEnumMessage::class.java)) {
                EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusEnumMessage.PROCESS_KILL)
            } else {
                EventBusUtils.getFromResumeToPauseEventBus().post(EventBusEnumMessage.RESTART_WITH_FEATURE_FLAG)
            }
        }
    }

    override fun isKoreanRegion(): Boolean {
        // An unknown region counts as Korean: null gives true, "KR" gives true, "JP" gives false.
        return ipLocationRepository.getLastCurrentRegion()?.let { it.region == "KR" } ?: true
    }

    override fun isKoreanRegionFallback(): Boolean {
        // Same rule as isKoreanRegion, null included.
        return ipLocationRepository.getLastCurrentRegion()?.let { it.region == "KR" } ?: true
    }

    override fun isKoreanRegionOrUnknown(): Boolean {
        // Same rule as isKoreanRegion; the nearby and boost checks below depend on it.
        return ipLocationRepository.getLastCurrentRegion()?.let { it.region == "KR" } ?: true
    }

    override fun isOutsideKorea(): Boolean {
        // Inverse of isKoreanRegion in every case: null gives false, "KR" gives false, "JP" gives
        // true.
        return ipLocationRepository.getLastCurrentRegion()?.let { it.region != "KR" } ?: false
    }

    override fun isKoreanRegionStrict(): Boolean {
        // Despite the name, an unknown region still gives true, as in isKoreanRegion.
        return ipLocationRepository.getLastCurrentRegion()?.let { it.region == "KR" } ?: true
    }

    override fun isNearbyEnabled(): Boolean {
        // Needs both the flag and a Korean or unknown region; for example, the flag on with region
        // "US" gives false.
        return isEnabled(FeatureKey.Nearby) && isKoreanRegionOrUnknown()
    }

    override fun isPhoneVerificationRequired(): Boolean {
        return isEnabled(FeatureKey.RequirePhoneVerification)
    }

    override fun isProfileBoostEnabled(): Boolean {
        // Same region gate as isNearbyEnabled.
        return isEnabled(FeatureKey.UseProfileBoost) && isKoreanRegionOrUnknown()
    }

    override fun isSameGenderInteractionEnabled(): Boolean {
        return isEnabled(FeatureKey.UseSameGenderInteraction)
    }

    override fun isFbStdEventEnabled(): Boolean {
        return isEnabled(FeatureKey.UseFbStdEvent)
    }

    override fun isNewLoginEnabled(): Boolean {
        return isEnabled(FeatureKey.UseNewLogin)
    }

    override fun isProfileProgressEnabled(): Boolean {
        return isEnabled(FeatureKey.UseProfileProgress)
    }

    override fun isProfileMissionEnabled(): Boolean {
        return isEnabled(FeatureKey.UseProfileMission)
    }

    /** No apply or load method writes this key, so it is on unless FeatureConfig or the stored preference turns it off. */
    override fun isCommunityEnabled(): Boolean {
        return isEnabled(FeatureKey.UseCommunity, true)
    }

    override fun isStoreReviewHidden(): Boolean {
        // Reads the value cached by applyAppParameters or stored earlier, and defaults to false.
        return isEnabled(FeatureKey.HideStoreReview)
    }
}
