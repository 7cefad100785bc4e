package app.community.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per reported community comment, keyed by the comment id.
 */
@Entity(tableName = "report_community_comment")
data class CommentReportEntity(
        @PrimaryKey @ColumnInfo(name = "id") var id: String,
        @ColumnInfo(name = "reason") var reason: String
)
