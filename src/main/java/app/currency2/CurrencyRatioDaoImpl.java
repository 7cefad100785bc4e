/*
 * Stores and reads currency-to-ratio pairs in the currency_ratio table through Room. refresh
 * deletes every row, setRatios inserts or replaces a batch, and getRatios maps each row back into
 * a CurrencyRatio. All three share the database and the two reusable statements built in the
 * constructor, and each write runs inside its own transaction.
 */
package app.currency2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CurrencyRatioDaoImpl extends CurrencyRatioProvider {
  private final RoomDatabase database;

  /**
   * With OR REPLACE, a row that breaks a unique or primary-key constraint replaces the stored row
   * instead of failing the batch.
   */
  private final EntityInsertionAdapter<CurrencyRatio> insertionAdapter;

  /**
   * One compiled statement is reused across calls, so every acquire must be matched by a release.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public CurrencyRatioDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CurrencyRatio>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `currency_ratio` (`currency`,`ratio`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CurrencyRatio entity) {
        // Index 1 is currency and index 2 is ratio, matching the column order in the query;
        // bindString does not accept null, so a null currency is bound as SQL NULL.
        if (entity.getCurrency() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCurrency());
        }
        statement.bindDouble(2, entity.getRatio());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM currency_ratio";
        return _query;
      }
    };
  }

  @Override
  public void refresh() {
    database.assertNotSuspendingTransaction();
    // The statement is released in the finally block after the transaction ends, so it goes back
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void setRatios(final List<CurrencyRatio> currencyRatios) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list commits or rolls back together; an empty list commits with no change.
      insertionAdapter.insert(currencyRatios);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<CurrencyRatio> getRatios() {
    final String _sql = "SELECT * from currency_ratio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      // An empty table yields an empty list, never null.
      final List<CurrencyRatio> _result = new ArrayList<CurrencyRatio>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CurrencyRatio _item;
        final String _tmpCurrency;
        // A NULL column comes back as a null currency, mirroring bind.
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final double _tmpRatio;
        _tmpRatio = _cursor.getDouble(_cursorIndexOfRatio);
        _item = new CurrencyRatio(_tmpCurrency,_tmpRatio);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because both columns map to plain types.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
