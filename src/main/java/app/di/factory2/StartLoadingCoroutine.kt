/*
 * Sets participation on through the nearby repository, suspending until updateParticipation
 * returns.
 */
package app.di.factory2

import nearby.NearbyViewModel

suspend fun startLoadingCoroutine(vm: NearbyViewModel) {
    vm.nearbyRepository.updateParticipation(true)
}
