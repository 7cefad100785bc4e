/*
 * Declares fetching the my-page response, passing induce-tracking categories, and skipping
 * on-boarding by type; only skipOnBoarding declares IOException.
 */
package com.jallelor.cupist.mypage.data.source

import com.jallelor.cupist.mypage.data.response.MyPageResponse
import java.io.IOException

/**
 * Interface to the data layer.
 */
interface MyPageDataSource {
    fun requestMyPage(): MyPageResponse

    fun induceTrackings(categories: List<String>)

    @Throws(IOException::class)
    fun skipOnBoarding(type: String)
}
