/*
 * Reward states, each paired with its string code.
 */
package app.reward

enum class RewardStatus(val code: String) {
    NotYet("NOT_YET"), Pending("PENDING"), Rewardable("REWARDABLE"), Done("DONE");
}
