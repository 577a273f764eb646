/*
 * Stores and reads `MicrosegmentGroupOption` rows in a SQLite table through Room. Writes go
 * through two prepared-statement adapters, each batch wrapped in one transaction. Reads bind the
 * group as text, run a SELECT, and turn each row's two text columns back into objects. The
 * LiveData variants keep their bound statement and rerun the query whenever the table is reported
 * as changed. All adapters and queries share one database handle and one converter instance, so
 * text written by `bind` is exactly what the read paths later parse.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MicrosegmentGroupOptionsDao_Impl implements MicrosegmentGroupOptionsDao {
  // This database runs every statement and transaction here, and its invalidation tracker drives
  // the LiveData queries.
  private final RoomDatabase __db;

  // The adapter uses INSERT OR REPLACE, and `microsegmentGroup` is the table's primary key.
  // Inserting an option for a group that already has a row therefore overwrites that row's time
  // ranges instead of failing.
  private final EntityInsertionAdapter<MicrosegmentGroupOption> __insertionAdapterOfMicrosegmentGroupOption;

  // The delete adapter matches rows on the group column alone, so the time ranges of the passed
  // option play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<MicrosegmentGroupOption> __deletionAdapterOfMicrosegmentGroupOption;

  // This one converter is shared by writes and reads. `fromMicrosegmentGroup` and
  // `toMicrosegmentGroup` (and the time-range pair) must stay inverse to each other, or stored
  // rows will not read back as the same values.
  private final MicrosegmentGroupOptionConverters __microsegmentGroupOptionConverters = new MicrosegmentGroupOptionConverters();

  public MicrosegmentGroupOptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicrosegmentGroupOption = new EntityInsertionAdapter<MicrosegmentGroupOption>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MicrosegmentGroupOption` (`microsegmentGroup`,`timeRanges`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicrosegmentGroupOption value) {
        // Statement parameters are 1-based and follow the column order in the INSERT text. If the
        // converter returns null, SQL NULL is bound, and the table's NOT NULL columns make that
        // insert throw.
        final String _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(value.getMicrosegmentGroup());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = __microsegmentGroupOptionConverters.fromTimeRanges(value.getTimeRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMicrosegmentGroupOption = new EntityDeletionOrUpdateAdapter<MicrosegmentGroupOption>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MicrosegmentGroupOption` WHERE `microsegmentGroup` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicrosegmentGroupOption value) {
        // Only the key parameter is bound for a delete. The converted group text must equal the
        // stored text exactly, because this statement compares with `=`.
        final String _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(value.getMicrosegmentGroup());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOptions(final MicrosegmentGroupOption... groupOptions) {
    // Room throws here if the caller is inside a suspending transaction, because this blocking
    // write is not allowed there.
    __db.assertNotSuspendingTransaction();
    // All options in the call share one transaction. If any row throws, `setTransactionSuccessful`
    // is skipped and `endTransaction` rolls back the whole batch. For example, with three options
    // where the second fails, the table stays unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMicrosegmentGroupOption.insert(groupOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOptions(final List<MicrosegmentGroupOption> groupOptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMicrosegmentGroupOption.insert(groupOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOptions(final MicrosegmentGroupOption... groupOptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete once per option. An option whose group has no row matches
      // zero rows and causes no error.
      __deletionAdapterOfMicrosegmentGroupOption.handleMultiple(groupOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOptions(final List<MicrosegmentGroupOption> groupOptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMicrosegmentGroupOption.handleMultiple(groupOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MicrosegmentGroupOption getGroupOptions(final MicrosegmentGroup group) {
    // The group is matched with LIKE, not `=`. The converted text therefore acts as a pattern: `%`
    // or `_` inside it work as wildcards, and SQLite compares ASCII letters without regard to
    // case.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE ?";
    // Statements come from a shared pool, so this one must be released after use; the `finally`
    // block below does that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(group);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, and the lookup throws if the table lacks a column,
      // so a schema mismatch shows up here.
      final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
      final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
      final MicrosegmentGroupOption _result;
      // Only the first row is read. When LIKE matches several groups the others are ignored, and
      // when nothing matches the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpMicrosegmentGroup;
        // A NULL column reaches the converter as a null string, and the converter decides what
        // object, if any, comes from it.
        if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
          _tmpMicrosegmentGroup = null;
        } else {
          _tmpMicrosegmentGroup = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
        }
        final MicrosegmentGroup _tmpMicrosegmentGroup_1 = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmpMicrosegmentGroup);
        final String _tmpTimeRanges;
        if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
          _tmpTimeRanges = null;
        } else {
          _tmpTimeRanges = _cursor.getString(_cursorIndexOfTimeRanges);
        }
        final List<TimeRange> _tmpTimeRanges_1 = __microsegmentGroupOptionConverters.toTimeRanges(_tmpTimeRanges);
        _result = new MicrosegmentGroupOption(_tmpMicrosegmentGroup_1,_tmpTimeRanges_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including when
      // a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MicrosegmentGroupOption> getGroupOptionsLiveData(final MicrosegmentGroup group) {
    final String _sql = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __microsegmentGroupOptionConverters.fromMicrosegmentGroup(group);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Room watches the `MicrosegmentGroupOption` table by name. While the LiveData is observed,
    // each write to that table reruns `call()` and emits the fresh result, which is null when no
    // row matches. The `false` argument means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MicrosegmentGroupOption"}, false, new Callable<MicrosegmentGroupOption>() {
      @Override
      public MicrosegmentGroupOption call() throws Exception {
        // The statement is not released after each run, because every rerun reuses the same bound
        // statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
          final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
          final MicrosegmentGroupOption _result;
          if(_cursor.moveToFirst()) {
            final String _tmpMicrosegmentGroup;
            if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
              _tmpMicrosegmentGroup = null;
            } else {
              _tmpMicrosegmentGroup = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
            }
            final MicrosegmentGroup _tmpMicrosegmentGroup_1 = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmpMicrosegmentGroup);
            final String _tmpTimeRanges;
            if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
              _tmpTimeRanges = null;
            } else {
              _tmpTimeRanges = _cursor.getString(_cursorIndexOfTimeRanges);
            }
            final List<TimeRange> _tmpTimeRanges_1 = __microsegmentGroupOptionConverters.toTimeRanges(_tmpTimeRanges);
            _result = new MicrosegmentGroupOption(_tmpMicrosegmentGroup_1,_tmpTimeRanges_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when the callable is finalized, so it stays held for
      // as long as the LiveData is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MicrosegmentGroupOption> getAllOptions() {
    // Rows are sorted by the stored group text. The order follows the converter's string form, not
    // any ordering that `MicrosegmentGroup` itself may have.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
      final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
      // The list is sized from the row count. An empty table yields an empty list, never null.
      final List<MicrosegmentGroupOption> _result = new ArrayList<MicrosegmentGroupOption>(_cursor.getCount());
      // The cursor starts before the first row, so `moveToNext` visits each row exactly once.
      while(_cursor.moveToNext()) {
        final MicrosegmentGroupOption _item;
        final String _tmpMicrosegmentGroup;
        if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
          _tmpMicrosegmentGroup = null;
        } else {
          _tmpMicrosegmentGroup = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
        }
        final MicrosegmentGroup _tmpMicrosegmentGroup_1 = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmpMicrosegmentGroup);
        final String _tmpTimeRanges;
        if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
          _tmpTimeRanges = null;
        } else {
          _tmpTimeRanges = _cursor.getString(_cursorIndexOfTimeRanges);
        }
        final List<TimeRange> _tmpTimeRanges_1 = __microsegmentGroupOptionConverters.toTimeRanges(_tmpTimeRanges);
        _item = new MicrosegmentGroupOption(_tmpMicrosegmentGroup_1,_tmpTimeRanges_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MicrosegmentGroupOption>> getAllOptionsLiveData() {
    // This is the same sorted query as `getAllOptions`, rerun on each table change; an empty table
    // emits an empty list.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MicrosegmentGroupOption"}, false, new Callable<List<MicrosegmentGroupOption>>() {
      @Override
      public List<MicrosegmentGroupOption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
          final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
          final List<MicrosegmentGroupOption> _result = new ArrayList<MicrosegmentGroupOption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MicrosegmentGroupOption _item;
            final String _tmpMicrosegmentGroup;
            if (_cursor.isNull(_cursorIndexOfMicrosegmentGroup)) {
              _tmpMicrosegmentGroup = null;
            } else {
              _tmpMicrosegmentGroup = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
            }
            final MicrosegmentGroup _tmpMicrosegmentGroup_1 = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmpMicrosegmentGroup);
            final String _tmpTimeRanges;
            if (_cursor.isNull(_cursorIndexOfTimeRanges)) {
              _tmpTimeRanges = null;
            } else {
              _tmpTimeRanges = _cursor.getString(_cursorIndexOfTimeRanges);
            }
            final List<TimeRange> _tmpTimeRanges_1 = __microsegmentGroupOptionConverters.toTimeRanges(_tmpTimeRanges);
            _item = new MicrosegmentGroupOption(_tmpMicrosegmentGroup_1,_tmpTimeRanges_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MicrosegmentGroupOption> getGroupOptionsDistinctLiveData(final MicrosegmentGroup group) {
    // The distinct variant delegates to the interface's default body, which receives this DAO so
    // it can call the LiveData query above.
    return MicrosegmentGroupOptionsDao.DefaultImpls.getGroupOptionsDistinctLiveData(this, group);
  }

  @Override
  public LiveData<List<MicrosegmentGroupOption>> getAllOptionsDistinctLiveData() {
    return MicrosegmentGroupOptionsDao.DefaultImpls.getAllOptionsDistinctLiveData(this);
  }

  // An empty list means the database builder need not be handed any converter instances for this
  // DAO, because it creates its converter itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
