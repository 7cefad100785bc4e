package remote

import androidx.room.Dao
import androidx.room.Query

/**
 * The database (schema 23) has no table of its own for this DAO: it clears `report_community`,
 * the table of reported community posts that no other DAO of GlamDatabase serves.
 */
@Dao
abstract class RemoteKeyDao {

    @Query("DELETE FROM report_community")
    abstract fun deleteAll()
}
