/*
 * Passes the given user's id to the nearby repository's introduceUser and suspends until it
 * returns.
 */
package app.di.factory2

import nearby.NearbyViewModel

import app.nearby.NearbyUser

suspend fun hideCoroutine(vm: NearbyViewModel, user: NearbyUser) {
    vm.nearbyRepository.introduceUser(user.userId)
}
