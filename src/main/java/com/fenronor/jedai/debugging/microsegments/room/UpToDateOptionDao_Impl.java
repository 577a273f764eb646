/*
 * Keeps a timestamp in the UpToDateOption table through Room. It is written by insert-or-replace
 * and cleared by a shared delete-all statement, each in its own transaction. getTimestamp reads
 * the first row synchronously and falls back to 0 on an empty table. getTimestampLiveData reads
 * again after every change to the table and reports null instead. The long-taking setTimestamp and
 * the distinct LiveData go through the interface's DefaultImpls.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpToDateOptionDao_Impl implements UpToDateOptionDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UpToDateOption> insertionAdapter;

  private final SharedSQLiteStatement deleteTimestampStatement;

  public UpToDateOptionDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<UpToDateOption>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with a stored row on a unique constraint replaces it rather than
        // failing the insert.
        return "INSERT OR REPLACE INTO `UpToDateOption` (`key`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpToDateOption value) {
        // Both values are bound as longs with no null branch.
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getTimestamp());
      }
    };
    this.deleteTimestampStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UpToDateOption";
        return _query;
      }
    };
  }

  @Override
  public void setTimestamp(UpToDateOption upToDateOption) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      insertionAdapter.insert(upToDateOption);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteTimestamp() {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so the shared statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteTimestampStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      deleteTimestampStatement.release(_stmt);
    }
  }

  @Override
  public long getTimestamp() {
    // LIMIT 1 has no ORDER BY, so when several rows exist the query does not fix which timestamp
    // comes back.
    final String _sql = "SELECT timestamp FROM UpToDateOption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      // An empty table yields 0, so a result of 0 can mean either no row or a stored 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getTimestampLiveData() {
    final String _sql = "SELECT timestamp FROM UpToDateOption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"UpToDateOption"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Long _result;
          // Both an empty table and a NULL timestamp give null here, where getTimestamp would
          // return 0 for an empty table.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is reused by every run of call(), so it is released only when this
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void setTimestamp(long timestamp) {
    // Handled by the interface's DefaultImpls with this DAO passed in.
    UpToDateOptionDao.DefaultImpls.setTimestamp(this, timestamp);
  }

  @Override
  public LiveData<Long> getTimestampDistinctLiveData() {
    return UpToDateOptionDao.DefaultImpls.getTimestampDistinctLiveData(this);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
