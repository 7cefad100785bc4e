package com.jallelor.cupist.authorization.data.source

import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsResponse
import java.io.IOException

/**
 * The members' reviews shown on the login page.
 */
interface IntroDataSource {
    /** Blocks on the network; throws when the reviews cannot be had. */
    @Throws(IOException::class)
    fun getIntroReviewContents(): IntroReviewContentsResponse
}
