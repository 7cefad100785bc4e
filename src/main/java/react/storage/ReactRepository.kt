/*
 * Saves booleans in AsyncStorage as the text "true" or "false", removing the key when given null,
 * and reads them back strictly; storage errors become false on write and null on read.
 */
package react.storage

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fg.AsyncStorage
import fg.AsyncStorageEntry

class ReactRepository(
    private val asyncStorage: AsyncStorage,
) : ReactDataSource {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    override suspend fun setBoolean(key: String, value: Boolean?): Boolean {
        try {
            if (value != null) {
                asyncStorage.multiSet(listOf(AsyncStorageEntry(key, value.toString())))
            } else {
                asyncStorage.multiRemove(listOf(key))
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override suspend fun getBoolean(key: String): Boolean? {
        try {
            val value = asyncStorage.multiGet(listOf(key))
            // Only the exact texts "true" and "false" convert, so other text, a missing entry or
            // an empty result gives null.
            return value.getOrNull(0)
                ?.value
                ?.toBooleanStrictOrNull()
        } catch (e: Exception) {
            return null
        }
    }
}
