package com.jallelor.cupist.store.data.remote

import gm.b_2
import jm.a_2
import jm.o_2
import li.u_2

/**
 * Each endpoint is a POST-style call via the o_2 annotation; the register calls send
 * FreeStoreRequest as the body through a_2.
 */
interface FreeStoreApi {

    @o_2("/api/v1/youtube_subscribe/check")
    fun checkYoutubeSubscribe(): b_2<FreeStoreResponse>

    @o_2("/api/v1/youtube_subscribe")
    fun registerYoutubeSubscribe(@a_2 request: FreeStoreRequest): b_2<u_2>

    @o_2("/api/v1/facebook_like/check")
    fun checkFacebookLike(): b_2<FreeStoreResponse>

    @o_2("/api/v1/facebook_like")
    fun registerFacebookLike(@a_2 request: FreeStoreRequest): b_2<u_2>
}
