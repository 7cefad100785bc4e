/*
 * Delivers a dispatched task's result to its continuation by one of three routes: handing the task
 * to its dispatcher, running it on the thread-local event loop, or resuming the continuation in
 * place. dispatch picks the route. resumeContinuation turns the task's state into a Result and
 * resumes with it. runInEventLoop runs the task inline and drains queued unconfined events.
 */
package coroutine.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    // Mode 4 is treated as undispatched. The direct path is taken only when the task wraps a
    // DispatchedContinuation and both modes agree on cancellability.
    val undispatched = mode == 4
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            // When the dispatcher declines, the task runs on the current thread's event loop
            // instead.
            runInEventLoop(this)
        }
    } else {
        resumeContinuation(this, delegate, undispatched)
    }
}

internal fun <T> resumeContinuation(
    taskSelf: DispatchedTask<T>,
    delegate: Continuation<T>,
    undispatched: Boolean
) {
    val state = taskSelf.takeState()
    val result: Result<T> = when (val exceptionVal = taskSelf.getExceptionalResult(state)) {
        null -> Result.success(taskSelf.getSuccessfulResult(state))
        else -> when {
            else -> Result.failure(exceptionVal)
        }
    }
    when {
        undispatched -> {
            // resume in place with the continuation's thread context installed
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext(context, countOrElement)
            // The completion is tracked only when updating the context actually installed thread
            // elements.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The old thread context is restored unless a tracked undispatched completion
                // reports that it must not be cleared yet.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        }
        else -> delegate.resumeWith(result)
    }
}

private fun <T> runInEventLoop(taskSelf: DispatchedTask<T>) {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    when {
        // An already running unconfined loop queues the task instead of nesting. Otherwise this
        // call holds the loop until its queue is drained.
        eventLoop.isUnconfinedLoopActive -> eventLoop.dispatchUnconfined(taskSelf)
        else -> {
            eventLoop.incrementUseCount(true)
            try {
                resumeContinuation(
                    taskSelf,
                    taskSelf.delegate,
                    undispatched = true
                )
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (e: Throwable) {
                taskSelf.handleFatalException(e, null)
            } finally {
                eventLoop.decrementUseCount(true)
            }
        }
    }
}

/**
 * Modes 1 and 2 are cancellable; only mode 2 is reusable.
 */
public val Int.isCancellableMode: Boolean get()= this == 1 ||  this == 2

@Suppress("NOTHING_TO_INLINE")
public inline val Int.isReusableMode: Boolean get() = this == 2
