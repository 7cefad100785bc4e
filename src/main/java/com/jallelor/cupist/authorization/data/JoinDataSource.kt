/*
 * Contract for finishing sign-up, fetching a join review and requesting review.
 */
package com.jallelor.cupist.authorization.data

import com.jallelor.cupist.authorization.data.remote.JoinReviewData

interface JoinDataSource {
    fun complete()
    fun autoComplete()
    val review: JoinReviewData?
    fun requestReview(): Boolean
}
