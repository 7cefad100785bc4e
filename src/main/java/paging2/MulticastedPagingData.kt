/*
 * Wraps a parent PhoneApiModule's flow in an ApiClient bound to the given scope. Flow start and
 * errors are reported to the optional tracker, and errors end the flow without rethrowing.
 * toPagingData pairs the ApiClient flow with the parent's UI receiver.
 */
package paging2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class MulticastedPagingData<T : Any> internal constructor(
    private val scope: CoroutineScope,
    private val parent: PhoneApiModule<T>,
    val tracker: LikeProviders? = null
) {
    private val accumulated = ApiClient(
        parent.getFlow()
            .onStart {
                tracker?.track(LikeProviders.EventType.PAGE_EVENT_FLOW)
            }
            .catch {
                tracker?.trackError(LikeProviders.EventType.PAGE_EVENT_FLOW)
            },
        scope
    )

    fun toPagingData(): PhoneApiModule<T> = PhoneApiModule(accumulated.toFlow(), parent.getUiReceiver())

    suspend fun close() {
        accumulated.close()
    }
}
