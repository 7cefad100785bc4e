/*
 * Base for main dispatchers that also implement Delay. It is sealed, so every subclass must be
 * declared in this same package.
 */
package app.dispatch

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * [CoroutineDispatcher] constructed on top of arbitrary [Handler].
 */
@OptIn(InternalCoroutinesApi::class)
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

    /**
     * Passes the call unchanged to Delay's default invokeOnTimeout.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super<Delay>.invokeOnTimeout(timeMillis, block, context)
    }
}
