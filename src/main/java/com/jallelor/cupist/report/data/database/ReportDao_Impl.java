/*
 * Room implementation of ReportDao over the Report table, whose columns are user_id and reason.
 * insert and clear each run inside their own transaction, committed only when the statement
 * completes; the reads run a query and map each row to a Report. The insertion adapter and the
 * shared DELETE statement are built once in the constructor and reused; the DELETE is acquired and
 * released around each use.
 */
package com.jallelor.cupist.report.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReportDao_Impl extends ReportDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Report> __insertionAdapterOfReport;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ReportDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReport = new EntityInsertionAdapter<Report>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: a row that conflicts on the primary key or a unique column replaces
                // the stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `Report` (`user_id`,`reason`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Report value) {
                // Placeholder 1 is user_id and 2 is reason, in the INSERT's column order. Null
                // values are bound as SQL NULL rather than passed to bindString.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getReason() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReason());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Report";
                return _query;
            }
        };
    }

    @Override
    public void insert(final Report report) {
        // Fails the call when it is made from inside a suspending transaction, where this blocking
        // call is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReport.insert(report);
            // Marked successful only after the insert returns. If it throws, endTransaction rolls
            // the transaction back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement is
        // handed back even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // No WHERE clause, so every stored report is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<Report> getAll() {
        final String _sql = "SELECT * FROM Report";
        // No bind arguments. The query object comes from a pool and goes back to it through
        // release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once and reused for every row. A missing
            // column throws instead of returning -1.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final List<Report> _result = new ArrayList<Report>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Cursor.getString gives null for a NULL column, so either field of a Report may
                // be null.
                _result.add(new Report(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfReason)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Report get(final String userId) {
        final String _sql = "SELECT * FROM Report WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id is bound as NULL. user_id = NULL is never true in SQL, so no row matches and
        // the method returns null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final Report _result;
            // Only the first matching row is read, and any further rows with the same id are
            // ignored. With no match the result is null.
            if (_cursor.moveToFirst()) {
                _result = new Report(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfReason));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because both columns are plain strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
