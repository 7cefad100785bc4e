/*
 * Suspends while the nearby repository sets the nearby join flag to false.
 */
package app.di.factory2

import nearby.NearbyViewModel

suspend fun exitServiceCoroutine(vm: NearbyViewModel) {
    vm.nearbyRepository.setNearbyJoin(false)
}
