/*
 * Fetches the login page's member reviews through IntroApi and turns any failed or bodiless
 * response into an IOException, so callers only ever receive a non-null body.
 */
package com.jallelor.cupist.authorization.data.source

import com.jallelor.cupist.authorization.data.remote.IntroApi
import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsResponse
import java.io.IOException

class IntroRepository(private val introApi: IntroApi) : IntroDataSource {

    override fun getIntroReviewContents(): IntroReviewContentsResponse {
        // execute() waits on the calling thread until the response arrives.
        val response = introApi.getIntroReviewContents().execute()
        // A failed call or an empty body is an error for the caller, which shows no reviews then.
        if (!response.isSuccessful) throw IOException("review contents: HTTP ${response.code()}")
        return response.body() ?: throw IOException("review contents: empty body")
    }
}
