/*
 * Keeps at most one like message per user, because userId is the table's primary key, so a later
 * insert for that user replaces the earlier row.
 */
package com.jallelor.cupist.like.data.source.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class LikeMessageDao {

    /**
     * Stamps the message with the current time in milliseconds and passes it to the Room-generated
     * insert below.
     */
    fun insert(userId: String, message: String) {
        insert(LikeMessage(userId, message, System.currentTimeMillis()))
    }

    /**
     * REPLACE overwrites any earlier row with the same userId, so get returns only the newest
     * message and its time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(likeMessage: LikeMessage)

    @Query("SELECT * FROM LikeMessage WHERE userId = :userId")
    abstract fun get(userId: String): LikeMessage?

    @Query("DELETE FROM LikeMessage WHERE userId = :userId")
    abstract fun delete(userId: String)

    @Query("DELETE FROM LikeMessage")
    abstract fun clear()

}
