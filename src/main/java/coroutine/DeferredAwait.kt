package coroutine

import kotlinx.coroutines.Deferred

/** The deferred's value once it completes; its failure is rethrown to the awaiting coroutine. */
suspend fun <T> Deferred<T>.awaitResult(): T = await()
