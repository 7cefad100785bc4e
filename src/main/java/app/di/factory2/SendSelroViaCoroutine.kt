/*
 * Sends a special like from the nearby list. It follows the regular like flow with three
 * differences. It does not read a free-like count. It marks success with isSelroVia. A false
 * result leaves the list unchanged.
 */
package app.di.factory2

import nearby.NearbyViewModel as LikeViewModel

import app.nearby.NearbyUser
import com.jallelor.cupist.data.eventBus.EventBusSendLikeMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.exception.RequestResultException

/**
 * Sends a special like to a nearby user; same flow as the regular like.
 */
suspend fun LikeViewModel.sendSelroViaCoroutine(user: NearbyUser) {

    try {
        // Unlike createLike, no free-like count is read to build this request.
        val request = LikeRequest.createSelroVia(
            user.userId, user.name, user.profilePath1,
            false, "", LikePath.Nearby.code
        )
        
        val result = activityLikeManager.sendSelroVia(
            request, "list", user.toStatisticsUser()
        )
        
        if (result) {
            // Only this success path marks the user as sent by special like; the ALREADY_DONE path uses the default.
            setBelteNex(user, isSelroVia = true)
            
            EventBusUtils.getFromCreateToDestoryEventBus().post(
                EventBusSendLikeMessage(
                    request.userId, request.isSpecial, request.likeMessage
                )
            )
        }

    } catch (e: RequestResultException) {
        when (e.errorType) {
            // This goes through the default of setBelteNex, even though the special like was
            // already sent.
            ErrorType.ALREADY_DONE -> setBelteNex(user)

            ErrorType.ALREADY_CONNECTED -> {
                // The list is assigned again so observers see the changed relation. A
                // RequestResultException with any other error type, or any other exception, goes
                // to handleErrorCoroutine.
                user.relation = 7
                val nearbyItemsList = nearbyItems.value ?: ArrayList()
                nearbyItems.value = nearbyItemsList
            }

            else -> handleErrorCoroutine(e, this)
        }
    } catch (e: Exception) {
        handleErrorCoroutine(e, this)
    }
}
