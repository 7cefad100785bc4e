/*
 * Runs the like flow of one activity. Before every ordinary like it reads the free likes left from
 * the server, to choose between spending a free like and spending points. It asks for confirmation
 * or a message through the activity's dialogs, sends through LikeDataSource, then reads the count
 * again. freeLikeCountLiveData is the shared state, set by each sync and observed through
 * getFreeLikeCount. Network and database calls run on Dispatchers.IO, and results come back to the
 * caller's context, where the LiveData is written.
 */
package com.jallelor.cupist.like

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.like.LikeDialogProvider
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.data.ReceivedLike
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.data.response.LikeAcceptResponse
import com.jallelor.cupist.like.data.remote.LikeResponse
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.like.data.source.LikeDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsUser
import com.jallelor.cupist.store.data.source.StoreDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends and accepts likes for one activity: keeps the free-like count, asks through the
 * activity's like dialogs (spending points once the free likes are gone, the special-like
 * message) and sends through the like repository. Built by LikeFactory, which adds it as an
 * observer of the activity, so the dialogs close with it.
 */
class ActivityLikeManager(
    private val activity: AppCompatActivity,
    private val likeDialogProvider: LikeDialogProvider,
    val likeDataSource: LikeDataSource,
    private val storeDataSource: StoreDataSource,
    private val prefManager: PrefManager,
    private val profileDataSource: ProfileDataSource,
) : DefaultLifecycleObserver {

    /**
     * Written with value, not postValue, so syncFreeLikeInfo must be called from a coroutine on
     * the main thread.
     */
    val freeLikeCountLiveData: MutableLiveData<Int> = MutableLiveData()

    fun getFreeLikeCount(): LiveData<Int> = freeLikeCountLiveData

    /** The special-like texts (tooltip, UVP image and title) come from the like repository. */
    fun getSelroViaInfo(): LikeDataSource = likeDataSource

    /**
     * Destroying the activity dismisses every dialog the provider holds, so none outlive it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        likeDialogProvider.dismissAll()
    }

    /** Reads the free likes left from the server and publishes the count. */
    suspend fun syncFreeLikeInfo(): FreeCountResponse? {
        val response = withContext(Dispatchers.IO) { likeDataSource.getFreeCount() }
        // A null response, or one without data, leaves the published count unchanged.
        response?.data?.let { freeLikeCountLiveData.value = it.remain_free_count }
        return response
    }

    /**
     * A like spends a free like while any is left; after that it spends points, once the user
     * confirms in the exhausted-free-like dialog. onConsume runs just before the like is sent.
     * Returns true when the server took the like.
     */
    suspend fun sendLike(
        likeRequest: LikeRequest,
        source: String,
        statisticsUser: StatisticsUser,
        isHidden: Boolean = false,
        onConsume: () -> Unit = {},
    ): Boolean {
        // When the count can't be read, nothing is sent and the like fails.
        val freeCount = syncFreeLikeInfo() ?: return false
        // For example, remain_free_count 2 spends a free like. A count of 0, or missing data read
        // as 0, opens the exhausted dialog, and declining it returns false before onConsume runs.
        if ((freeCount.data?.remain_free_count ?: 0) > 0) {
            likeRequest.action = "spend_free_count"
        } else {
            if (!likeDialogProvider.showExhaustedFreeLikeDialog(likeRequest)) return false
            likeRequest.action = "spend_point"
        }
        onConsume()
        val response = send(likeRequest)
        // The count is read again once the send returns, whether or not the like went through, so
        // observers see what is left.
        syncFreeLikeInfo()
        return response != null
    }

    /**
     * A special like carries a message: without one the message dialog asks for it. It always
     * spends points. The draft kept for the user is dropped once the like is sent.
     */
    suspend fun sendSelroVia(likeRequest: LikeRequest, source: String, statisticsUser: StatisticsUser): Boolean {
        // A message already on the request skips the dialog; a cancelled dialog sends nothing.
        if (likeRequest.likeMessage.isNullOrBlank()) {
            if (!likeDialogProvider.showSelroViaMessageDialog(likeRequest, source)) return false
            // The message is read from the provider's message dialog; if that dialog is gone,
            // likeMessage becomes null.
            likeRequest.likeMessage = likeDialogProvider.messageDialog?.getMessage()
        }
        // isSpecial and spend_point are set even when the message came with the request.
        likeRequest.isSpecial = true
        likeRequest.action = "spend_point"
        val response = send(likeRequest)
        // The draft is deleted off the main thread: Room refuses queries on it.
        if (response != null) withContext(Dispatchers.IO) { likeDataSource.deleteLikeMessage(likeRequest.userId) }
        return response != null
    }

    /**
     * Sends the like and closes the like dialogs. When the server refuses it for too few gems, the
     * like dialogs' gem sheet (LikeDialogProvider.showLikeDialog) shows instead, and null is returned.
     */
    private suspend fun send(likeRequest: LikeRequest): LikeResponse? {
        var gemsShort = false
        // Errors other than too few gems reach the caller; the finally block closes the dialogs on
        // every path, thrown or not.
        val response = try {
            withContext(Dispatchers.IO) { likeDataSource.sendLike(likeRequest) }
        } catch (e: RequestResultException) {
            if (e.errorType != ErrorType.POINT_NOT_ENOUGH) throw e
            gemsShort = true
            null
        } finally {
            likeDialogProvider.finishDialogs()
        }
        // The gem sheet needs the current free count, so it shows only if that count can be read.
        if (gemsShort) syncFreeLikeInfo()?.let { likeDialogProvider.showLikeDialog(likeRequest, it) }
        return response
    }

    /** A like tooltip shows once per tutorial key: true the first time, and the key is marked seen. */
    fun shouldShowLikeTooltip(tooltipType: PrefManager.KEY): Boolean {
        // For example, the first call for a key finds false, stores true and returns true; every
        // later call for that key returns false.
        if (prefManager.getBoolean(tooltipType)) return false
        prefManager.putBoolean(tooltipType, true)
        return true
    }

    /** The special-like resend tooltip shows once, like shouldShowLikeTooltip. */
    fun shouldShowResendTooltip(): Boolean = shouldShowLikeTooltip(PrefManager.KEY.BL_TUTORIAL_SEEN_SPECIAL_LIKE_RESEND)

    /** The server's like status for one user, as its check call answers ("" when it sends nothing). */
    fun fetchLikeStatus(userId: String?): String = likeDataSource.checkLike(listOfNotNull(userId))?.toString().orEmpty()

    /** Asks the server to check the like status for one user again; the answer is not kept. */
    fun refreshLikeStatus(userId: String?) {
        likeDataSource.checkLike(listOfNotNull(userId))
    }

    /** Accepting a received like makes a match; the answer carries the chat channel. */
    suspend fun acceptLike(receivedLike: ReceivedLike, statisticsUser: StatisticsUser): LikeAcceptResponse? =
        withContext(Dispatchers.IO) { likeDataSource.acceptLike(receivedLike.userId) }
}
