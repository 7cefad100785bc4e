/*
 * Wraps an ExecutorService so that tasks are submitted only while it is neither shut down nor
 * terminated, and a RuntimeException is thrown otherwise. It also offers an already-completed
 * Future for callers that have a value in hand.
 */
package com.sendbird.android

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class TaskExecutor(private val executorService: ExecutorService) {

    fun <T> submit(task: Task<T>): Future<T> {
        if (!isAvailable()) throw RuntimeException("Task has been terminated")
        return executorService.submit(task.callable)
    }

    fun <T> submit(task: CallableTask<T>): Future<T> {
        if (!isAvailable()) throw RuntimeException("Task has been terminated")
        return executorService.submit(task.callable)
    }

    /**
     * Has an effect only when the service is a CoreTimeoutExecutor; for any other service it does
     * nothing.
     */
    fun setAllowCoreTimeout(allow: Boolean) {
        if (executorService is CoreTimeoutExecutor) {
            executorService.setAllowCoreTimeout(allow)
        }
    }

    fun isAvailable(): Boolean {
        return !executorService.isShutdown && !executorService.isTerminated
    }

    /**
     * A Future that is done from creation: cancel always returns false and both get variants
     * return the value at once.
     */
    private class CompletedFuture<T>(private val value: T) : Future<T> {
        override fun get(): T = value
        override fun get(timeout: Long, unit: TimeUnit): T = value
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false
        override fun isCancelled(): Boolean = false
        override fun isDone(): Boolean = true
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> completedFuture(value: T? = null): Future<T?> = CompletedFuture(value)
    }
}
