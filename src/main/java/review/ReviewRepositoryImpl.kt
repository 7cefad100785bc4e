/*
 * The reward is kept as a flag through PrefManager, and the amount decides only whether the flag
 * is set.
 */
package review

import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager

/**
 * Keeps whether the review reward was received in the preferences, so it is granted once.
 */
class ReviewRepositoryImpl(
    private val prefManager: PrefManager,
    private val featureDataSource: FeatureRepository,
) : ReviewRepository {

    override fun addReward(point: Int) {
        // Only a positive amount sets the flag. addReward(0) or addReward(-5) changes nothing, and
        // the amount itself is never stored.
        if (point > 0) {
            prefManager.putBoolean(PrefManager.KEY.BL_HAS_RECEIVED_REWARD, true)
        }
    }
}
