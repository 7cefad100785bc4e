/*
 * Room entity for the chat_info table, keyed by user id, holding one waiting-update timestamp in
 * epoch milliseconds per user.
 */
package com.jallelor.cupist.chat.data.source.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_info")
data class ChatInfo(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: String,
    @ColumnInfo(name = "waiting_update_at")
    var waitingUpdateAt: Long
)
