package com.jallelor.cupist.like.data.source.database

import androidx.room.Entity

/**
 *  user id + message
 */
@Entity(primaryKeys = ["userId"])
data class LikeMessage(
    /** request user id  */
    var userId: String,

    /** like message  */
    var message: String,

    /** request time  */
    var createdAt: Long
)
