/*
 * Declares the like operations a caller can use. Some are network calls that send, accept or check
 * likes and fetch free-like information. Others read and write like messages, boolean flags and
 * display strings for a user. The @Throws annotations make these exceptions visible as checked
 * exceptions to Java callers.
 */
package com.jallelor.cupist.like.data.source

import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.like.data.remote.LikeResponse
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.data.response.FreeLikeInfoResponse
import com.jallelor.cupist.like.data.response.LikeAcceptResponse
import com.jallelor.cupist.like.exception.RequestDuplicateException
import com.jallelor.cupist.like.exception.RequestResultException
import java.io.IOException

interface LikeDataSource {
    /**
     * In LikeRepository, RequestDuplicateException means a request for the same user id is already
     * in flight. RequestResultException carries the error body of an unsuccessful response.
     */
    @Throws(RequestResultException::class, RequestDuplicateException::class)
    fun sendLike(likeRequest: LikeRequest): LikeResponse?

    @Throws(RequestResultException::class, RequestDuplicateException::class)
    fun acceptLike(userId: String): LikeAcceptResponse?

    @Throws(RequestResultException::class)
    fun checkLike(userIds: List<String>): Any?
    fun getFreeCount(): FreeCountResponse?

    @Throws(IOException::class)
    fun getFreeLikeInfo(): FreeLikeInfoResponse?
    fun getLikeMessage(userId: String): String?
    fun getSelroViaTooltipText(): String
    fun getSelroViaUVPImage(): String
    fun getSelroViaUVPTitle(): String
    fun isBelteNex(): Boolean
    fun isSentSelroVia(): Boolean
    fun deleteLikeMessage(userId: String)
    fun writeLikeMessage(userId: String, likeMessage: String)

}
