package app.purchase.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

import x0.b_2;
import x0.c_2;
import y0.k_2;

public final class PendingPurchaseDaoImpl extends PendingPurchaseDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PendingPurchase> __insertionAdapterOfPendingPurchase;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

    public PendingPurchaseDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPendingPurchase = new EntityInsertionAdapter<PendingPurchase>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pending_purchase` (`order_id`,`sku`,`bonus_type`,`bonus_point`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(k_2 stmt, PendingPurchase value) {
                if (value.getOrderId() == null) {
                    stmt.F0(1);
                } else {
                    stmt.n0(1, value.getOrderId());
                }
                if (value.getSku() == null) {
                    stmt.F0(2);
                } else {
                    stmt.n0(2, value.getSku());
                }
                if (value.getBonusType() == null) {
                    stmt.F0(3);
                } else {
                    stmt.n0(3, value.getBonusType());
                }
                stmt.t0(4, value.getBonusPoint());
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
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfPendingPurchase.insert(pendingPurchase);
            __db.D();
        } finally {
            __db.i();
        }
    }

    @Override
    public void deleteAll() {
        __db.d();
        final k_2 _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.e();
        try {
            _stmt.D();
            __db.D();
        } finally {
            __db.i();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteByOrderId(final String orderId) {
        __db.d();
        final k_2 _stmt = __preparedStmtOfDeleteByOrderId.acquire();
        if (orderId == null) {
            _stmt.F0(1);
        } else {
            _stmt.n0(1, orderId);
        }
        __db.e();
        try {
            _stmt.D();
            __db.D();
        } finally {
            __db.i();
            __preparedStmtOfDeleteByOrderId.release(_stmt);
        }
    }

    @Override
    public PendingPurchase findByOrderId(final String orderId) {
        final String _sql = "SELECT * FROM pending_purchase WHERE order_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orderId == null) {
            _statement.F0(_argIndex);
        } else {
            _statement.n0(_argIndex, orderId);
        }
        __db.d();
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrderId = b_2.e(_cursor, "order_id");
            final int _cursorIndexOfSku = b_2.e(_cursor, "sku");
            final int _cursorIndexOfBonusType = b_2.e(_cursor, "bonus_type");
            final int _cursorIndexOfBonusPoint = b_2.e(_cursor, "bonus_point");
            final PendingPurchase _result;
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
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
