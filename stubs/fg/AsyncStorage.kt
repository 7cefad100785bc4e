/*
 * Stand-in for React Native AsyncStorage's native key-value store (the app names it fg.AsyncStorage;
 * the library ships in its npm package only): keeps the entries in memory for the process, with
 * the members react.storage.ReactRepository calls.
 */
package fg

data class AsyncStorageEntry(val key: String, val value: String?)

class AsyncStorage {
    /**
     * Lost when the process ends, unlike AsyncStorage, which keeps entries on disk.
     */
    private val entries = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun multiGet(keys: List<String>): List<AsyncStorageEntry> = keys.map { AsyncStorageEntry(it, entries[it]) }

    fun multiSet(values: List<AsyncStorageEntry>) {
        values.forEach { entry -> entry.value?.let { entries[entry.key] = it } ?: entries.remove(entry.key) }
    }

    fun multiRemove(keys: List<String>) {
        keys.forEach { entries.remove(it) }
    }
}
