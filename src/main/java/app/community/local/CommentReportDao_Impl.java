package app.community.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CommentReportDao_Impl extends CommentReportDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CommentReportEntity> __insertionAdapterOfCommentReportEntity;

    public CommentReportDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommentReportEntity = new EntityInsertionAdapter<CommentReportEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `report_community_comment` (`id`,`reason`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommentReportEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getReason() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReason());
                }
            }
        };
    }

    @Override
    public void insert(final CommentReportEntity report) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommentReportEntity.insert(report);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CommentReportEntity find(final String commentId) {
        final String _sql = "SELECT * FROM report_community_comment WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (commentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, commentId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final CommentReportEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new CommentReportEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfReason));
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
