package com.jallelor.cupist.ui.input.photo.item

/** The title row of an album in the photo list. */
class HeaderPhotoItem(@JvmField val title: String?) : EditPhotoItem(3, -1, "")
