/*
 * Callers pass the reward amount in points.
 */
package review

/**
 * The reward a user earns for feedback sent from the app-review path.
 */
interface ReviewRepository {
    fun addReward(point: Int)
}
