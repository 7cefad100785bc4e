package app.community.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class CommentReportDao {

    /**
     * Returns null when the comment has not been reported.
     */
    @Query("SELECT * FROM report_community_comment WHERE id = :commentId")
    abstract fun find(commentId: String): CommentReportEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(report: CommentReportEntity)
}
