/*
 * Type-2 items. Both secondary constructors set isProfile to false; the path-only one also leaves
 * the item unplaced at -1.
 */
package com.jallelor.cupist.ui.input.photo.item

/**
 * A Facebook photo; with [isProfile] it stands for an album (its path is the album's next page)
 * that opens when tapped instead of being added.
 */
class FacebookPhotoItem(index: Int, path: String?, @JvmField val isProfile: Boolean) : EditPhotoItem(2, index, path.orEmpty()) {
    constructor(path: String?) : this(-1, path, false)

    constructor(index: Int, path: String?) : this(index, path, false)
}
