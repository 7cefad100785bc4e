/*
 * Asks the nearby repository for the status and ignores any value it returns.
 */
package app.di.factory2

import nearby.NearbyViewModel

suspend fun startStatusCoroutine(vm: NearbyViewModel) {
    vm.nearbyRepository.getStatus()
}
