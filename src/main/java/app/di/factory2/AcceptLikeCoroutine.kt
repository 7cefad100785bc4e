/*
 * Accepts a nearby user's like through the view model's like manager, records the returned chat
 * channel, then refreshes the list and removes the user after a pause.
 */
package app.di.factory2

import nearby.NearbyViewModel

import com.jallelor.cupist.like.data.ReceivedLike
import kotlinx.coroutines.delay
import app.nearby.NearbyUser

suspend fun acceptLikeCoroutine(user: NearbyUser, vm: NearbyViewModel) {
    val receivedLike = ReceivedLike(user.userId, user.likePath, user.isSelroVia, "others", user.rank)
    // A null response leaves the user and the list untouched.
    val response = vm.activityLikeManager.acceptLike(receivedLike, user.toStatisticsUser()) ?: return
    user.chatChannelUrl = response.chatChannelUrl
    user.relation = 7
    vm.selectNearby(user)
    // Re-post the current list so observers refresh
    val temp = vm.nearbyItems.value ?: java.util.ArrayList()
    vm.nearbyItems.value = temp
    // The user stays listed for 500 ms before removeNearby drops it.
    delay(500)
    vm.removeNearby(user)
}
