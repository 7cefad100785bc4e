/*
 * Three named states, with no data or transition logic of their own.
 */
package com.jallelor.cupist.rating.data

enum class RatingState {
    JoinReviewPending,
    Progress,
    Complete
}
