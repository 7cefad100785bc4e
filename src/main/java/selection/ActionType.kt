/*
 * Distinguishes a match from unlocking an additional user.
 */
package selection

enum class ActionType {
    Match,
    UnlockAdditionalUser
}
