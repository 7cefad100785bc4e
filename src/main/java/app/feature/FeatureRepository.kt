package app.feature

import com.jallelor.cupist.config.data.response.AppParameterResponse
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.source.LoadDataEndCallBack

interface FeatureRepository {
    /**
     * Refreshes the current region in the background.
     */
    fun initialize()

    /**
     * Applies gateway or server side parameter changes.
     */
    fun applyGatewayResponse(response: GatewayResponse)
    /**
     * Overwrites the cached app parameter flags, persists them, and subscribes to or unsubscribes
     * from the Nearby and same-gender interaction topics according to the response.
     */
    fun applyAppParameters(response: AppParameterResponse)

    /**
     * Loads the test groups in the background and notifies the callback when done.
     */
    fun fetchTestGroupAsync(callback: LoadDataEndCallBack<Unit>?)

    /**
     * Synchronously loads the test groups. To be called from a background thread.
     */
    fun loadTestGroups()

    /**
     * Checks if a specific FeatureKey is enabled in the feature config, using the cached value or the stored preference as fallback.
     */
    fun isEnabled(type: FeatureKey, defaultValue: Boolean = false): Boolean

    /**
     * Handles feature application triggers, such as firing event buses if "is_apply" becomes true.
     */
    fun handleFeatureApply(type: FeatureKey, data: Map<String, String>)

    // Domain-specific capability checks
    fun isKoreanRegion(): Boolean
    /**
     * Like isKoreanRegion, this returns true when no region has been resolved yet.
     */
    fun isKoreanRegionFallback(): Boolean
    fun isKoreanRegionOrUnknown(): Boolean
    /**
     * Returns false when no region has been resolved, so this is not the negation of
     * isKoreanRegion.
     */
    fun isOutsideKorea(): Boolean
    fun isKoreanRegionStrict(): Boolean
    /**
     * Requires the flag to be on and the region to be Korea or still unknown.
     */
    fun isNearbyEnabled(): Boolean
    fun isPhoneVerificationRequired(): Boolean
    fun isProfileBoostEnabled(): Boolean
    fun isSameGenderInteractionEnabled(): Boolean
    fun isFbStdEventEnabled(): Boolean
    fun isNewLoginEnabled(): Boolean
    fun isProfileProgressEnabled(): Boolean
    fun isProfileMissionEnabled(): Boolean
    fun isCommunityEnabled(): Boolean
    fun isStoreReviewHidden(): Boolean
}
