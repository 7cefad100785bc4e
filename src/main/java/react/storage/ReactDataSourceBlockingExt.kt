/*
 * Reads a stored boolean by blocking the calling thread, using defaultValue when the read yields
 * null.
 */
package react.storage

import kotlinx.coroutines.runBlocking

fun ReactDataSource.getBooleanBlocking(key: String, defaultValue: Boolean): Boolean {
    return runBlocking { getBoolean(key) ?: defaultValue }
}
