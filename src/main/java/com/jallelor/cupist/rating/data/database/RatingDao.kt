/*
 * Room data access object for the rating table: plain reads, replace-on-conflict inserts keyed by
 * user_id, and deletes by user, by age, or of all rows.
 */
package com.jallelor.cupist.rating.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class RatingDao {
    @Query("SELECT * FROM rating")
    abstract fun getAll(): List<Rating>

    /**
     * The delete and the read run in one transaction, so rows with created_at before the current
     * time are removed before getAll reads the table.
     */
    @Transaction
    open fun getRatings(): List<Rating> {
        deleteLate(System.currentTimeMillis())
        return getAll()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(ratings: List<Rating>)

    @Query("DELETE FROM rating WHERE user_id = :userId")
    abstract fun delete(userId: String)

    @Query("DELETE FROM `rating`")
    abstract fun clear()

    @Query("DELETE FROM `rating` WHERE created_at < :latestTS")
    abstract fun deleteLate(latestTS: Long)

}
