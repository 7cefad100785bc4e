/*
 * Opens an introduction's profile and, when the introduction is locked, first unlocks it through
 * the matching repository. A false unlock result goes to the view model's error handler. On
 * success the button animates, and after a short wait the profile opens and the introduction is
 * stored as unlocked. A RequestResultException is routed by its error type, and any other
 * exception goes to handleError.
 */
package matching.main

import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.GlamConsumeButton

import app.base.MessageDialog

import app.livedata.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UnlockProfileAction(
    private val introduce: Introduce,
    private val button: GlamConsumeButton?,
    private val viewModel: MainMatchingViewModel
) {
    suspend operator fun invoke() {
        // An introduction that is already unlocked opens straight away, with no request and no
        // button change.
        if (!introduce.isLock) {
            viewModel.openProfile(introduce)
            return
        }
        // The async runs in a new scope with no parent, so any exception from the repository call
        // comes back at await, which is inside the try.
        val result = CoroutineScope(Dispatchers.IO).async {
            viewModel.getMatchingRepository().unlockAdditionalIntroduction(introduce.userId)
        }
        try {
            if (!result.await())
                viewModel.handleError(RuntimeException())
            else {
                button?.animateState(GlamConsumeButton.ButtonState.CONSUMING)
                // short pause so the consume state is visible before opening the profile
                delay(200)
                viewModel.openProfile(introduce)
                introduce.isLock = false
                viewModel.replaceIntroduce(introduce)
            }
        } catch (e: RequestResultException) {
            handleRequestError(e)
        } catch (e: java.lang.Exception) {
            viewModel.handleError(e)
        }
    }

    /**
     * Each request error type gets its own recovery step; any type not listed falls back to
     * handleError.
     */
    private suspend fun handleRequestError(e: RequestResultException) {

        when (e.errorType) {
            // Sends the introduction with current store events, so a purchase offer can be shown;
            // without events nothing is sent.
            ErrorType.POINT_NOT_ENOUGH -> {
                // Only the events call runs on IO. The channel is set back on the caller's context
                // after withContext returns.
                val data = withContext(Dispatchers.IO) {
                    viewModel.getStoreRepository().getEventsFromLegacy()
                }?.data

                data?.let { viewModel.getEventInfoChannel().setValue(Pair(introduce, it)) }
            }
            // Warns the user and removes this user's additional introduction from the view model.
            ErrorType.INVALID_USER_STATE -> {
                viewModel.getDialogEvent().setValue(Event(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.station_state_text_not_found)))
                viewModel.removeAdditionalIntroduction(introduce.userId)
            }
            // Treats the unlock as already done: it marks the introduction unlocked, opens the
            // profile and stores it as on success, but without the animation or delay.
            ErrorType.ALREADY_DONE -> {
                introduce.isLock = false
                viewModel.openProfile(introduce)
                viewModel.replaceIntroduce(introduce)
            }
            else -> viewModel.handleError(e)
        }
    }

}
