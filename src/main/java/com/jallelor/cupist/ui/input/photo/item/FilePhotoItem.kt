package com.jallelor.cupist.ui.input.photo.item

/** A photo from the device's images (its file path). */
class FilePhotoItem(path: String?) : EditPhotoItem(0, -1, path.orEmpty())
