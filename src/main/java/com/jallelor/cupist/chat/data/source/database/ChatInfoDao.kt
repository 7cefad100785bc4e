/*
 * Room access to chat_info rows: look up, upsert, delete one user or clear the table, plus an
 * insert overload that converts a Date to milliseconds before calling the abstract upsert.
 */
package com.jallelor.cupist.chat.data.source.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.Date

@Dao
abstract class ChatInfoDao {

    /**
     * Returns null when no row exists for the user.
     */
    @Query("select * from chat_info where user_id=:userId limit 1")
    abstract fun get(userId: String): ChatInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(chatInfo: ChatInfo)

    @Query("delete from chat_info where user_id=:userId")
    abstract fun delete(userId: String)

    @Query("delete from chat_info")
    abstract fun clear()

    /**
     * Because the abstract insert uses REPLACE, calling this again for the same user overwrites
     * the stored timestamp instead of failing.
     */
    open fun insert(userId: String, waitingUpdateAt: Date) {
        insert(ChatInfo(userId, waitingUpdateAt.time))
    }
}
