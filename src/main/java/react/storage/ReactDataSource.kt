package react.storage

/**
 * Suspending write and read of nullable boolean values by string key.
 */
interface ReactDataSource {

    suspend fun setBoolean(key: String, value: Boolean?): Boolean

    suspend fun getBoolean(key: String): Boolean?
}
