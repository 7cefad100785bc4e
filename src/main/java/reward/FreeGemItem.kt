/*
 * Holds two Int values and an earning point count, tagged with a reward type.
 */
package reward

class FreeGemItem(val text: Int, val drawable: Int, val earningPoint: Int, val type: RewardType) {
    enum class RewardType { Invite, Youtube, Rating }
}
