/*
 * Implements RemoteCacheDao on the given RoomDatabase. The one DELETE statement is prepared
 * through a SharedSQLiteStatement and reused. Each deleteAll call acquires the statement, runs it
 * inside a transaction and then releases it.
 */
package remote;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RemoteCacheDaoImpl extends RemoteCacheDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RemoteCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM report_community_comment";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room fails fast here when the call is made inside a suspending (coroutine) transaction,
        // where this blocking call is not allowed.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, because the delete threw, endTransaction rolls the
            // delete back. The statement is released only after the transaction ends.
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
