package com.jallelor.cupist.mypage.data.source

import app.di.factory.MyPageApi
import com.jallelor.cupist.mypage.data.response.MyPageResponse
import java.io.IOException

class MyPageRepository(private val remote: MyPageApi): MyPageDataSource {

    override fun induceTrackings(categories: List<String>) {
        // The result of body() is discarded, so only its side effects or exceptions matter.
        remote.induceTrackings(categories = categories).execute().body()
    }

    /**
     * body() is the parsed MyPageResponse; the cast fails on an empty body.
     */
    override fun requestMyPage() =
        remote.get().execute().body() as MyPageResponse

    @Throws(IOException::class)
    override fun skipOnBoarding(type: String) {
        remote.skipOnBoarding(category = type).execute().body()
    }
}
