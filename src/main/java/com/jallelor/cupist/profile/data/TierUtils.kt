/*
 * Maps levels and scores to tiers, tiers to range points and display strings, and 0–100 seekbar
 * positions to scores. The seekbar gives each tier a quarter, so the narrow Silver and Gold score
 * bands are stretched and Bronze and Diamond are compressed. scoreToSeekbarProgress uses
 * toTier(Double) to choose which segment to invert.
 */
package com.jallelor.cupist.profile.data

import android.content.res.Resources
import com.jallelor.cupist.R
import kotlin.math.floor
import kotlin.Pair

object TierUtils {
    /**
     * Lower levels rank higher. Zero, negative levels and levels above 25 are unranked, the same
     * as null.
     */
    fun toTier(level: Int?): Int {
        if (level == null) return TierType.TYPE_UNRANK

        return when (level) {
            in 1..6 -> TierType.TYPE_DIAMOND
            in 7..11 -> TierType.TYPE_GOLD
            in 12..16 -> TierType.TYPE_SILVER
            in 17..25 -> TierType.TYPE_BRONZE
            else -> TierType.TYPE_UNRANK
        }
    }

    fun toTier(score: Double?): Int {
        if (score == null) return TierType.TYPE_UNRANK

        // Flooring puts 34.9 in Bronze and 35.0 in Silver. A floored value below 0 or above 100 is
        // unranked.
        val _score = floor(score).toInt()
        return when (_score) {
            in 0..34 -> TierType.TYPE_BRONZE
            in 35..49 -> TierType.TYPE_SILVER
            in 50..64 -> TierType.TYPE_GOLD
            in 65..100 -> TierType.TYPE_DIAMOND
            else -> TierType.TYPE_UNRANK
        }
    }

    /**
     * Diamond is the single point (3, 3), and every other ranked tier spans one unit.
     * rangePointToTier reverses these pairs exactly, and any other pair is unranked.
     */
    fun tierToRangePoint(tier: Int): Pair<Float, Float> {
        return when (tier) {
            TierType.TYPE_DIAMOND -> Pair(3f, 3f)
            TierType.TYPE_GOLD -> Pair(2f, 3f)
            TierType.TYPE_SILVER -> Pair(1f, 2f)
            TierType.TYPE_BRONZE -> Pair(0f, 1f)
            else -> Pair(0f, 0f)
        }
    }

    fun rangePointToTier(
        startPoint: Float,
        endPoint: Float,
    ): Int {
        return when {
            startPoint == 0f && endPoint == 1f -> TierType.TYPE_BRONZE
            startPoint == 1f && endPoint == 2f -> TierType.TYPE_SILVER
            startPoint == 2f && endPoint == 3f -> TierType.TYPE_GOLD
            startPoint == 3f && endPoint == 3f -> TierType.TYPE_DIAMOND
            else -> TierType.TYPE_UNRANK
        }
    }

    fun toDesc(
        resources: Resources,
        tier: Int,
    ): String {
        // Unranked and any unknown tier fall back to the rating_status_during string.
        return when (tier) {
            TierType.TYPE_DIAMOND -> resources.getString(R.string.tier_diamond)
            TierType.TYPE_GOLD -> resources.getString(R.string.tier_gold)
            TierType.TYPE_SILVER -> resources.getString(R.string.tier_silver)
            TierType.TYPE_BRONZE -> resources.getString(R.string.tier_bronze)
            else -> resources.getString(R.string.rating_status_during)
        }
    }

    /**
     * Progress 80 gives (80 − 75) × 1.4 + 65 = 72. Progress 25 takes the last branch, giving 25 ×
     * 1.4 = 35, which is where the next segment starts.
     */
    fun seekbarProgressToScore(progress: Int): Float {
        return when {
            progress > 75 -> ((progress - 75) * 1.4f) + 65
            progress > 50 -> ((progress - 50) * 0.6f) + 50
            progress > 25 -> ((progress - 25) * 0.6f) + 35
            else -> progress * 1.4f
        }
    }

    /**
     * The factors approximate 1/1.4 and 1/0.6, and each offset adds up the earlier segments, for
     * example 35 × 0.71428 = 24.9998. Score 72 is Diamond: (72 − 65) × 0.71428 + 74.9978 ≈ 80.
     */
    fun scoreToSeekbarProgress(score: Double): Int {
        return when (toTier(score)) {
            TierType.TYPE_BRONZE -> Math.round((score * 0.71428f)).toInt()
            TierType.TYPE_SILVER -> Math.round(((score - 35) * 1.6666f) + 24.9998f).toInt()
            TierType.TYPE_GOLD -> Math.round(((score - 50) * 1.6666f) + 49.99880027770996).toInt()
            // Unranked scores use the Bronze slope from zero.
            TierType.TYPE_DIAMOND -> Math.round(((score - 65) * 0.71428f) + 74.99780082702637).toInt()
            else -> Math.round((score * 0.71428f)).toInt()
        }
    }
}
