/*
 * Receives the photo result that a PhotoLoader finishes loading.
 */
package app.gallery

import glam.photo.GlamPhotoResult

fun interface PhotoLoadCallback {
    fun onLoaded(result: GlamPhotoResult)
}
