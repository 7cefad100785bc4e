package app.community.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class CommunityReportDao {

    /**
     * Returns null when the post has not been reported.
     */
    @Query("SELECT * FROM report_community WHERE id = :postId")
    abstract fun find(postId: String): ReportEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(report: ReportEntity)
}
