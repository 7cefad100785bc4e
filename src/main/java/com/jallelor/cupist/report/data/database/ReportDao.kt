/*
 * Room data access for the Report table: it reads every row or one row by user id, inserts while
 * replacing any row with the same id, and deletes all rows.
 */
package com.jallelor.cupist.report.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ReportDao {

    @Query("SELECT * FROM Report")
    abstract fun getAll(): List<Report>

    /**
     * Returns null when no report row exists for that id.
     */
    @Query("SELECT * FROM Report WHERE user_id = :userId")
    abstract fun get(userId: String): Report?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(report: Report)

    @Query("DELETE FROM Report")
    abstract fun clear()
}
