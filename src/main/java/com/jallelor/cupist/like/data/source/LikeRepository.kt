/*
 * Implements LikeDataSource over two API clients, the database, a user cache, preferences and
 * resources. sendLike and acceptLike follow the same steps. Each claims the user id in progressIds
 * or fails as a duplicate, then runs the call synchronously and releases the id whether the call
 * returns or throws. An unsuccessful response becomes RequestResultException. Only after success
 * does the method touch statistics and drop the user's database rows and cache entry. The
 * remaining methods are single reads or writes that pass results through.
 */
package com.jallelor.cupist.like.data.source

import android.content.res.Resources
import app.like.LikeApi
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.data.remote.api.glam.GlamApiLike
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.like.data.remote.LikeResponse
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.data.response.FreeLikeInfoResponse
import com.jallelor.cupist.like.data.response.LikeAcceptResponse
import com.jallelor.cupist.like.exception.RequestDuplicateException
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.statistics.data.StatisticsCallback
import java.io.IOException
import java.util.HashSet

class LikeRepository(
    private val moshiLike: LikeApi,
    private val gsonLike: GlamApiLike,
    private val glamDatabase: GlamDatabase,
    private val glamCache: GlamCache,
    private val prefManager: PrefManager,
    private val resources: Resources,
    private val statistics: StatisticsCallback
) : LikeDataSource {
    // User ids whose like request is currently in flight
    val progressIds = HashSet<String>()

    override fun sendLike(likeRequest: LikeRequest): LikeResponse? {
        if (isProgressId(likeRequest.userId)) {
            throw RequestDuplicateException("${likeRequest.userId} in progress")
        }
        if (!addProgressId(likeRequest.userId)) {
            throw RequestDuplicateException("${likeRequest.userId} in progress")
        }

        val call = moshiLike.sendLike(
            userId = likeRequest.userId,
            fromList = likeRequest.fromList,
            action = likeRequest.action,
            isSpecial = likeRequest.isSpecial,
            likeMessage = likeRequest.likeMessage,
            path = likeRequest.path,
        )
        // Releasing in finally keeps an IOException from execute from blocking the user forever.
        // It also runs before the success check, so a failed response frees the id too.
        val response = try {
            call.execute()
        } finally {
            removeProgressId(likeRequest.userId)
        }
        if (!response.isSuccessful) {
            throw RequestResultException(response.errorBody())
        }

        // Tracking is enabled only when the action is exactly "spend_free_count"; any other action
        // turns it off.
        statistics.setTrackingEnabled(likeRequest.action == "spend_free_count")

        // Both the database rows and the cached entry for the user are dropped. A failed request
        // throws above and leaves them in place.
        glamDatabase.deleteUserData(likeRequest.userId)
        glamCache.removeUser(likeRequest.userId)

        // This can still be null on success, for example when the response has no body.
        return response.body()
    }

    /**
     * Uses the same in-progress guard as sendLike, keyed on the same set, so a send and an accept
     * for one user also block each other.
     */
    override fun acceptLike(userId: String): LikeAcceptResponse? {
        if (isProgressId(userId)) {
            throw RequestDuplicateException("$userId in progress")
        }
        if (!addProgressId(userId)) {
            throw RequestDuplicateException("$userId in progress")
        }

        val call = moshiLike.acceptLike(userId)
        val response = try {
            call.execute()
        } finally {
            removeProgressId(userId)
        }
        if (!response.isSuccessful) {
            throw RequestResultException(response.errorBody())
        }

        // Where sendLike toggles tracking, a successful accept flushes statistics instead.
        statistics.flush()

        glamDatabase.deleteUserData(userId)
        glamCache.removeUser(userId)
        return response.body()
    }

    /**
     * Has no in-progress guard, so repeated checks for the same ids may run at the same time.
     */
    override fun checkLike(userIds: List<String>): Any? {
        val call = moshiLike.checkLikeStatus(userIds)
        val response = call.execute()
        if (!response.isSuccessful) throw RequestResultException(response.errorBody())
        return response.body()
    }

    override fun getFreeCount(): FreeCountResponse? {
        // Success is not checked here. An unsuccessful response has a null body, so null is
        // returned and initialize is skipped.
        return gsonLike.freeCount().execute().body()?.apply {
            initialize()
        }
    }

    /**
     * Each operation locks on the set itself. The add reports whether the id was already
     * present, so only one of two threads that both pass the check can claim the id.
     */
    private fun addProgressId(userId: String) = synchronized(progressIds) { progressIds.add(userId) }

    private fun isProgressId(userId: String) = synchronized(progressIds) { progressIds.contains(userId) }

    /**
     * The Boolean returned by remove is ignored; removing an id that is not present does nothing.
     */
    private fun removeProgressId(userId: String) = synchronized(progressIds) { progressIds.remove(userId) }

    override fun deleteLikeMessage(userId: String) {
        glamDatabase.likeMessageDao.delete(userId)
    }

    @Throws(IOException::class)
    override fun getFreeLikeInfo(): FreeLikeInfoResponse? {
        // Reads from the same-named endpoint on the other client and returns a different response
        // type than getFreeCount.
        return moshiLike.freeCount().execute().body()
    }

    override fun getLikeMessage(userId: String): String? {
        // Returns null when no message is stored for the user.
        val dbDatum = glamDatabase.likeMessageDao.get(userId)
        return dbDatum?.message
    }

    override fun getSelroViaTooltipText(): String {
        return resources.getString(R.string.special_like_tootip_a)
    }

    override fun getSelroViaUVPImage(): String {
        // A fixed asset file name, unlike the title and tooltip, which come from string resources.
        return "uvp_special_a.json"
    }

    override fun getSelroViaUVPTitle(): String {
        return resources.getString(R.string.special_like_uvp_title_a)
    }

    override fun isBelteNex(): Boolean {
        return prefManager.getBoolean(PrefManager.KEY.BL_SENT_LIKE)
    }

    override fun isSentSelroVia(): Boolean {
        return prefManager.getBoolean(PrefManager.KEY.BL_SENT_SPECIAL_LIKE)
    }

    override fun writeLikeMessage(userId: String, likeMessage: String) {
        glamDatabase.likeMessageDao.insert(userId, likeMessage)
    }

}
