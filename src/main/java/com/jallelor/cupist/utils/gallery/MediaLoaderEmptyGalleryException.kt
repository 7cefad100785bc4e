/*
 * Unchecked exception type that carries only a message string.
 */
package com.jallelor.cupist.utils.gallery

class MediaLoaderEmptyGalleryException(message: String) : RuntimeException(message)
