/*
 * deleteAll removes every row in one statement and leaves the table itself in place, so it can be
 * filled again.
 */
package remote

import androidx.room.Dao
import androidx.room.Query

/**
 * The database (schema 23) has no table of its own for this DAO: it clears
 * `report_community_comment`, the table of reported comments that no other DAO of GlamDatabase
 * serves.
 */
@Dao
abstract class RemoteCacheDao {

    @Query("DELETE FROM report_community_comment")
    abstract fun deleteAll()
}
