package app.currency2;

import android.database.Cursor;

import androidx.room.r_2;
import androidx.room.s0_2;
import androidx.room.w0_2;
import androidx.room.z0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import y0.k_2;

/**
 * Room data access for the currency_ratio table: replace-on-insert, delete-all and read-all.
 */
public final class CurrencyRatioDaoImpl extends CurrencyRatioProvider {
  private final s0_2 database;

  private final r_2<CurrencyRatio> insertionAdapter;

  private final z0_2 deleteAdapter;

  public CurrencyRatioDaoImpl(final s0_2 database) {
    this.database = database;
    this.insertionAdapter = new r_2<CurrencyRatio>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key collides with an existing one overwrites it instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `currency_ratio` (`currency`,`ratio`) VALUES (?,?)";
      }

      @Override
      public void bind(final k_2 statement, final CurrencyRatio entity) {
        // A null currency is bound as SQL NULL rather than passed to the string binder.
        if (entity.getCurrency() == null) {
          statement.F0(1);
        } else {
          statement.n0(1, entity.getCurrency());
        }
        statement.F(2, entity.getRatio());
      }
    };
    this.deleteAdapter = new z0_2(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM currency_ratio";
        return _query;
      }
    };
  }

  @Override
  public void refresh() {
    // Checks that the call is allowed before any statement is acquired.
    database.d();
    final k_2 _stmt = deleteAdapter.acquire();
    database.e();
    try {
      // Runs inside the transaction so the delete is rolled back unless it is marked successful
      // below.
      _stmt.D();
      database.D();
    } finally {
      // Always ends the transaction and returns the pooled statement, even when the delete throws.
      database.i();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void setRatios(final List<CurrencyRatio> currencyRatios) {
    database.d();
    database.e();
    try {
      // All rows go in one transaction, so a failure part way leaves no partial set; an empty list
      // commits nothing.
      insertionAdapter.insert(currencyRatios);
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public List<CurrencyRatio> getRatios() {
    final String _sql = "SELECT * from currency_ratio";
    final w0_2 _statement = w0_2.e(_sql, 0);
    database.d();
    // The cursor is read without cancellation support; it and the statement are released in the
    // finally block.
    final Cursor _cursor = x0.c_2.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfCurrency = x0.b_2.e(_cursor, "currency");
      final int _cursorIndexOfRatio = x0.b_2.e(_cursor, "ratio");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<CurrencyRatio> _result = new ArrayList<CurrencyRatio>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CurrencyRatio _item;
        final String _tmpCurrency;
        // A NULL currency column maps to a null currency value.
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
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
