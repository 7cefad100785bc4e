/*
 * Pairs a display name with a file path read through getPath.
 */
package glam.photo

data class GlamPhotoItem internal constructor(
    val displayName: String,
    private val path: String,
) {
    fun getPath(): String {
        return path
    }
}
