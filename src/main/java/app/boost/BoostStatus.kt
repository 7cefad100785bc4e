/*
 * Boost stages; BoostRepository keeps polling only while the status is InProgress.
 */
package app.boost

enum class BoostStatus {
    Start,
    InProgress,
    Result
}
