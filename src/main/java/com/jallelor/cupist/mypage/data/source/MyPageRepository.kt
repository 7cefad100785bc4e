package com.jallelor.cupist.mypage.data.source

import app.di.factory.MyPageApi
import com.jallelor.cupist.mypage.data.response.MyPageResponse
import java.io.IOException

class MyPageRepository(private val remote: MyPageApi): MyPageDataSource {

    override fun induceTrackings(categories: List<String>) {
        // The result of a() is discarded, so only its side effects or exceptions matter.
        remote.induceTrackings(categories = categories).execute().a()
    }

    /**
     * The type argument chooses what a() returns.
     */
    override fun requestMyPage() =
        remote.get().execute().a<MyPageResponse>()

    @Throws(IOException::class)
    override fun skipOnBoarding(type: String) {
        remote.skipOnBoarding(type = type).execute().a()
    }
}
