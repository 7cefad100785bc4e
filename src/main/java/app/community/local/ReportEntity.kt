package app.community.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per reported community post, keyed by the post id, with the writer and the reason.
 */
@Entity(tableName = "report_community")
data class ReportEntity(
        @PrimaryKey @ColumnInfo(name = "id") var id: String,
        @ColumnInfo(name = "user_id") var userId: String,
        @ColumnInfo(name = "reason") var reason: String
)
