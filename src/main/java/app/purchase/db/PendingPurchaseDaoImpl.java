/*
 * Room data-access implementation for the pending_purchase table. It inserts or replaces a row,
 * deletes all rows or the rows with one order id, and looks up a single purchase by order id.
 * Writes run inside a transaction on the shared RoomDatabase, and the delete statements are reused
 * through shared statements that are acquired and released around each call.
 */
package app.purchase.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PendingPurchaseDaoImpl extends PendingPurchaseDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PendingPurchase> __insertionAdapterOfPendingPurchase;

    /**
     * Compiled once and reused; acquire hands it out and release returns it, so each use must be
     * paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

    public PendingPurchaseDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPendingPurchase = new EntityInsertionAdapter<PendingPurchase>(__db) {
            @Override
            public String createQuery() {
                // On a unique or primary key conflict, SQLite removes the old row and inserts this
                // one, so saving the same purchase twice leaves a single row.
                return "INSERT OR REPLACE INTO `pending_purchase` (`order_id`,`sku`,`bonus_type`,`bonus_point`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PendingPurchase value) {
                // Each nullable string column is bound as SQL NULL when the field is null;
                // bonus_point is always bound as a number.
                if (value.getOrderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOrderId());
                }
                if (value.getSku() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSku());
                }
                if (value.getBonusType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBonusType());
                }
                stmt.bindLong(4, value.getBonusPoint());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pending_purchase";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pending_purchase WHERE order_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final PendingPurchase pendingPurchase) {
        // Throws if called from inside a suspending transaction; the blocking work below would
        // clash with it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            __insertionAdapterOfPendingPurchase.insert(pendingPurchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released even after a failure, so the next call can acquire it
            // again.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteByOrderId(final String orderId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
        // Binding null makes order_id = NULL, which SQL never treats as true, so a null id deletes
        // no rows.
        if (orderId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, orderId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByOrderId.release(_stmt);
        }
    }

    @Override
    public PendingPurchase findByOrderId(final String orderId) {
        final String _sql = "SELECT * FROM pending_purchase WHERE order_id = ?";
        // Borrows a pooled query object sized for one argument; it is handed back by release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with the delete, a null id matches no row, so the lookup returns null.
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query outside any cancellation signal; passing false means no cursor copy is
        // made.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the result has no such column, which would mean the table and the entity
            // do not match.
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfBonusType = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_type");
            final int _cursorIndexOfBonusPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus_point");
            final PendingPurchase _result;
            // Only the first row is read; if several rows shared an order id, the rest would be
            // ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                final String _tmpBonusType;
                if (_cursor.isNull(_cursorIndexOfBonusType)) {
                    _tmpBonusType = null;
                } else {
                    _tmpBonusType = _cursor.getString(_cursorIndexOfBonusType);
                }
                final int _tmpBonusPoint;
                _tmpBonusPoint = _cursor.getInt(_cursorIndexOfBonusPoint);
                _result = new PendingPurchase(_tmpOrderId,_tmpSku,_tmpBonusType,_tmpBonusPoint);
            } else {
                // No matching row yields null instead of an exception, so callers must check the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query object to its pool on every path, including
            // after an exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list, because no type converters are needed for these columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
