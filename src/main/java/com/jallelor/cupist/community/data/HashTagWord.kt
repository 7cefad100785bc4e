/*
 * Mutable record of a typed hashtag word and its position range, and validate is true only when
 * both id and validHashTag are non-empty.
 */
package com.jallelor.cupist.community.data

import androidx.annotation.Keep

@Keep
data class HashTagWord(
        val id: String? = null,
        var inputWord: String? = null,
        val validHashTag: String? = null,
        var start: Int = 0,
        var end: Int = 0,
        var current: Int = 0) {

    fun validate() = !id.isNullOrEmpty() && !validHashTag.isNullOrEmpty()
}
