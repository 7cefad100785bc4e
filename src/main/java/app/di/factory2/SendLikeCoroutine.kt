/*
 * Sends a regular like from the nearby list and shows the outcome in nearbyItems. On success the
 * user is marked with setBelteNex and a message is posted on the event bus. On failure the current
 * list is assigned again. RequestResultException with ALREADY_DONE or ALREADY_CONNECTED is handled
 * here, and every other exception goes to handleErrorCoroutine.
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
 * Sends a regular like to a nearby user and updates the nearby list with the outcome.
 */
suspend fun LikeViewModel.sendLikeCoroutine(user: NearbyUser, action: () -> Unit) {

    try {
        val resource = activityLikeManager.freeLikeCountLiveData.value
        // A missing value counts as zero, so a stored count of 3 gives true, while 0 or an unset
        // value gives false.
        val freeLikeRemain = (resource ?: 0) > 0
        val request = LikeRequest.createLike(
            user.userId, user.name, user.profilePath1,
            false, freeLikeRemain, LikePath.Nearby.code
        )
        
        val result = activityLikeManager.sendLike(
            request, "list", user.toStatisticsUser(), false, action
        )
        
        if (result) {
            setBelteNex(user)
            
            // Event bus propagation 
            EventBusUtils.getFromCreateToDestoryEventBus().post(
                EventBusSendLikeMessage(
                    request.userId, request.isSpecial, request.likeMessage
                )
            )
        } else {
            // Re-publish the current list
            val nearbyItemsList = nearbyItems.value ?: ArrayList()
            // Assigning the same list again makes observers run again, even though the contents
            // are unchanged.
            nearbyItems.value = nearbyItemsList
        }

    } catch (e: RequestResultException) {
        when (e.errorType) {
            ErrorType.ALREADY_DONE -> {
                // Handled the same way as a successful send, except that no event bus message is
                // posted.
                setBelteNex(user)
            }
            ErrorType.ALREADY_CONNECTED -> {
                // Handle connected users
                user.relation = 7
                // The user object is changed in place, so the list is assigned again to make
                // observers redraw it.
                val nearbyItemsList = nearbyItems.value ?: ArrayList()
                nearbyItems.value = nearbyItemsList
            }
            else -> {
                handleErrorCoroutine(e, this)
            }
        }
    } catch (e: Exception) {
        handleErrorCoroutine(e, this)
    }
}
