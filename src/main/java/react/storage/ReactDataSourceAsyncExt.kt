/*
 * Runs setBoolean in a new coroutine on the main dispatcher and passes its result to an optional
 * callback, returning the Job.
 */
package react.storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ReactDataSource.setBooleanAsync(
    key: String,
    value: Boolean?,
    callback: ((Boolean) -> Unit)? = null,
): Job {
    // The new scope has no parent, so the Job outlives any caller scope unless cancelled directly.
    return CoroutineScope(Dispatchers.Main).launch {
        val result = setBoolean(key, value)
        callback?.invoke(result)
    }
}
