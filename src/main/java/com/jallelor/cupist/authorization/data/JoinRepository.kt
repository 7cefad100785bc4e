/*
 * Runs the join API calls synchronously on the caller's thread through execute(). The two
 * completion calls treat an already-done error as success and throw any other failure; the review
 * getter yields null when there is no body, while requestReview turns any exception into false.
 */
package com.jallelor.cupist.authorization.data

import app.logging.AppLogger
import com.jallelor.cupist.authorization.data.remote.JoinApi
import com.jallelor.cupist.authorization.data.remote.JoinReviewData
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.exception.RequestResultException

class JoinRepository(val remote: JoinApi) : JoinDataSource {
    override fun complete() {
        val response = remote.complete().execute()
        if (!response.isSuccessful) {
            val exception = RequestResultException(response.errorBody())
            // An ALREADY_DONE error is ignored so that a repeated completion does not fail;
            // exceptions thrown by execute() itself are not caught here.
            when (exception.errorType) {
                ErrorType.ALREADY_DONE -> {
                    /** Skip **/
                }
                else -> {
                    throw exception
                }
            }
        }
    }

    override fun autoComplete() {
        val response = remote.autoComplete().execute()
        if (!response.isSuccessful) {
            val exception = RequestResultException(response.errorBody())
            when (exception.errorType) {
                ErrorType.ALREADY_DONE -> {
                    /** Skip **/
                }
                else -> {
                    throw exception
                }
            }
        }
    }


    override val review: JoinReviewData?
        get() {
            val response = remote.getReview().execute()
            // Null when the response failed or carried no body.
            return response.body()?.data
        }

    override fun requestReview(): Boolean {
        // Unlike the other calls, every exception here is logged and reported as false.
        return try {
            val response = remote.reviews().execute()
            response.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            false
        }
    }
}
