/*
 * Bundles folders and photo items, each empty unless given.
 */
package glam.photo

data class GlamPhotoResult(
    val folders: List<GlamPhotoFolder> = emptyList(),
    val photos: List<GlamPhotoItem> = emptyList(),
)
