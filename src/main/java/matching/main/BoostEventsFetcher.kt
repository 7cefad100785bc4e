/*
 * Asks the store repository for events from its legacy call and returns the response, which may be
 * null.
 */
package matching.main

import com.jallelor.cupist.data.model.glam.response.store.EventResponse

class BoostEventsFetcher(private val viewModel: MainMatchingViewModel) {
    suspend operator fun invoke(): EventResponse? = viewModel.getStoreRepository().getEventsFromLegacy()
}
