/*
 * Implements ChatInfoDao with Room over the chat_info table, which pairs a user_id with a long
 * waiting_updated_at value. Each write (insert, delete, clear) runs in its own transaction and
 * releases any shared statement in a finally block. get reads at most one row and maps it to a
 * ChatInfo. Every method first calls assertNotSuspendingTransaction, so none may be called from
 * inside a suspending transaction.
 */
package com.jallelor.cupist.chat.data.source.database;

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

@SuppressWarnings("unchecked")
public final class ChatInfoDao_Impl extends ChatInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChatInfo> __insertionAdapterOfChatInfo;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ChatInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a row conflicting on a unique or primary key is replaced rather
        // than raising an error.
        this.__insertionAdapterOfChatInfo = new EntityInsertionAdapter<ChatInfo>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chat_info` (`user_id`,`waiting_updated_at`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatInfo value) {
                // A null user id is bound as SQL NULL; waiting_updated_at is a primitive long and
                // is always bound.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                stmt.bindLong(2, value.getWaitingUpdateAt());
            }
        };
        // Shared statements are compiled once and reused. acquire and release must stay paired,
        // which the finally blocks ensure even when the update throws.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chat_info WHERE user_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chat_info";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ChatInfo chatInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatInfo.insert(chatInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // With a null userId the clause becomes user_id = NULL, which matches no row in SQL, so
        // nothing is deleted.
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public ChatInfo get(final String userId) {
        final String _sql = "SELECT * FROM chat_info where user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // As in delete, a null userId matches nothing, so get returns null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfWaitingUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "waiting_updated_at");
            final ChatInfo _result;
            // Only the first row is read. With no match, for example an unknown user id, the
            // method returns null rather than throwing.
            if(_cursor.moveToFirst()) {
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final long _tmpWaitingUpdateAt;
                _tmpWaitingUpdateAt = _cursor.getLong(_cursorIndexOfWaitingUpdateAt);
                _result = new ChatInfo(_tmpUserId,_tmpWaitingUpdateAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released here, whether mapping succeeds or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because this DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
