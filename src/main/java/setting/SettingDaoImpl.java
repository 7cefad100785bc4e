/*
 * Room's implementation of SettingDao over the `country` table. setCountries writes a list through
 * an INSERT OR REPLACE adapter in one transaction, and clear deletes every row through a shared
 * statement. getCountries and findByCode read rows back through __entityCursorConverter. Each
 * method first asserts that it is not inside a suspending transaction, because every call blocks.
 */
package setting;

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

import app.country2.Country;

public final class SettingDaoImpl extends SettingDao {
    private final RoomDatabase __db;

    /**
     * Prepared once per DAO. INSERT OR REPLACE lets a row with an id already stored overwrite the
     * old row instead of failing.
     */
    private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public SettingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `country` (`id`,`code`,`name`,`calling_code`,`flag`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Country value) {
                // Bind indexes follow the column list of the INSERT, 1 to 5. Every text field must
                // be non-null, because bindString rejects null.
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getCode());
                stmt.bindString(3, value.getName());
                stmt.bindString(4, value.getCallingCode());
                stmt.bindString(5, value.getFlag());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM country";
                return _query;
            }
        };
    }

    @Override
    public void setCountries(final List<Country> countries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in under one transaction, so if any insert throws, none of the
            // list is kept. An empty list commits nothing.
            __insertionAdapterOfCountry.insert(countries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Removes every row. The count that executeUpdateDelete returns is dropped.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<Country> getCountries() {
        final String _sql = "SELECT * FROM country";
        // The 0 is the number of bind arguments. The query comes from Room's shared pool and goes
        // back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the row count up front. An empty table gives an empty list, never null.
            final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Country findByCode(final String code) {
        final String _sql = "SELECT * FROM country WHERE code = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null code binds SQL NULL, and since code = NULL is never true, findByCode(null)
        // returns null.
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // With LIMIT 1 and moveToFirst, the result is the first stored match when several rows
            // share the code, and null when none does.
            return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private Country __entityCursorConverter(Cursor _cursor) {
        // Columns are looked up by name for each row, so the column order of SELECT * does not
        // matter.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfCallingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "calling_code");
        final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
        // Arguments follow the constructor's order: id, code, name, calling code, flag.
        return new Country(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfCode),
                _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfCallingCode),
                _cursor.getString(_cursorIndexOfFlag));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
