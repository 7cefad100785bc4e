/*
 * Plain value holder for a received like; only path may be null.
 */
package com.jallelor.cupist.like.data

data class ReceivedLike(
    val userId: String,
    val path: String?,
    val isSpecial: Boolean,
    val acceptPath: String,
    val acceptOrder: Int
)
