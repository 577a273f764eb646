/*
 * Stores and reads PoiTypeOption rows, each holding one `index` string, through a Room database.
 * Writes go through prepared insertion and deletion adapters or a shared delete-all statement.
 * Each write runs in its own transaction, so a failure part-way rolls back every row of that call.
 * Reads either run once on the calling thread or are wrapped in LiveData that queries again
 * whenever the PoiTypeOption table changes. The String-based insert and delete overloads and the
 * distinct LiveData are handed to the interface's DefaultImpls.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiTypeOptionDao_Impl implements PoiTypeOptionDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<PoiTypeOption> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<PoiTypeOption> deletionAdapter;

  private final SharedSQLiteStatement deleteAllTypesStatement;

  public PoiTypeOptionDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<PoiTypeOption>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with a stored row on a unique constraint
        // overwrites it instead of aborting the batch.
        return "INSERT OR REPLACE INTO `PoiTypeOption` (`index`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiTypeOption value) {
        // A null index takes the bindNull branch, so the column receives SQL NULL.
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIndex());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PoiTypeOption>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on `index` alone; a null index binds NULL, and `index` = NULL matches
        // no row in SQL, so that delete removes nothing.
        return "DELETE FROM `PoiTypeOption` WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiTypeOption value) {
        if (value.getIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIndex());
        }
      }
    };
    // The statement is compiled on first acquire and reused across deleteAllTypes calls, so each
    // use must be released before the next call can take it.
    this.deleteAllTypesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PoiTypeOption";
        return _query;
      }
    };
  }

  @Override
  public void insertPoiTypes(PoiTypeOption... value) {
    // setTransactionSuccessful is reached only if every row inserts, so an exception lets
    // endTransaction roll back the whole batch; an empty array just commits an empty transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      insertionAdapter.insert(value);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertPoiTypes(List<PoiTypeOption> value) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      insertionAdapter.insert(value);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deletePoiTypes(PoiTypeOption... value) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element; an element with no matching row affects
      // zero rows and raises no error.
      deletionAdapter.handleMultiple(value);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deletePoiTypes(List<PoiTypeOption> value) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      deletionAdapter.handleMultiple(value);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAllTypes() {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllTypesStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      deleteAllTypesStatement.release(_stmt);
    }
  }

  @Override
  public List<PoiTypeOption> getAllPoiTypes() {
    final String _sql = "SELECT * FROM PoiTypeOption";
    // Takes a pooled query object with zero bind arguments; it goes back to the pool in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The column is looked up by name once, before the loop; this throws if the result has no
      // `index` column.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      // The list is presized to the row count, so an empty table gives an empty list, never null.
      final List<PoiTypeOption> _result = new ArrayList<PoiTypeOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PoiTypeOption _item;
        final String _tmpIndex;
        // A NULL column becomes a PoiTypeOption with a null index instead of failing.
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
        }
        _item = new PoiTypeOption(_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PoiTypeOption>> getAllPoiTypesLiveData() {
    final String _sql = "SELECT * FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again whenever the PoiTypeOption table is reported changed while the
    // LiveData is active; false means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"PoiTypeOption"}, false, new Callable<List<PoiTypeOption>>() {
      @Override
      public List<PoiTypeOption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final List<PoiTypeOption> _result = new ArrayList<PoiTypeOption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PoiTypeOption _item;
            final String _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
            }
            _item = new PoiTypeOption(_tmpIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every run of call(), so it returns to the pool only when this
      // callable is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getAllPoiTypesAsString() {
    // Only one column is selected, so the loop reads position 0 directly with no name lookup.
    final String _sql = "SELECT `index` FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL index is kept as a null element, so the list size always equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertPoiTypes(String... indexes) {
    // The behaviour lives in the interface's DefaultImpls, which receives this DAO to work
    // through.
    PoiTypeOptionDao.DefaultImpls.insertPoiTypes(this, indexes);
  }

  @Override
  public void deletePoiTypes(String... indexes) {
    PoiTypeOptionDao.DefaultImpls.deletePoiTypes(this, indexes);
  }

  @Override
  public LiveData<List<PoiTypeOption>> getAllPoiTypesDistinctLiveData() {
    return PoiTypeOptionDao.DefaultImpls.getAllPoiTypesDistinctLiveData(this);
  }

  // The list is empty because no query here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
