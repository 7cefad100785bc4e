/*
 * Applies a new relation to an introduction, stores the updated introduction in the view model
 * and, after a pause, posts a right-swipe event for it.
 */
package matching.main

import com.jallelor.cupist.matching.data.Introduce

import swipe.CardSwipe

import app.livedata.Event
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.delay

class RelationUpdater(
    private val introduce: Introduce,
    private val relation: Int,
    private val selroVia: Boolean?,
    private val viewModel: MainMatchingViewModel
) {
    suspend operator fun invoke() {
        introduce.relation = relation
        // A null selroVia keeps the existing value.
        introduce.selroVia = selroVia ?: introduce.selroVia
        viewModel.replaceIntroduce(introduce)
        // The right-swipe event is posted 500 ms after the replacement; the cast below throws
        // ClassCastException if the swipe event is not a MutableLiveData.
        delay(500)
        (viewModel.getSwipeEvent() as MutableLiveData).value = Event(Pair(introduce, CardSwipe.SwipeDirection.RIGHT))
    }
}
