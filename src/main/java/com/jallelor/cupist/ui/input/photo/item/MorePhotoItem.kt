package com.jallelor.cupist.ui.input.photo.item

/** "More photos" at the end of an album: its path is the next page to load. */
class MorePhotoItem(next: String?) : EditPhotoItem(4, -1, next.orEmpty())
