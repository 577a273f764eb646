/*
 * Defines a Room database holding three tables at schema version 4. `createOpenHelper` supplies a
 * delegate that creates the tables on first open, drops them on destructive migration, and on open
 * checks each live table against the expected column layout, failing at the first mismatch. The
 * invalidation tracker watches all three tables so LiveData queries rerun after writes. Each DAO
 * is built lazily and at most once per database object, and `clearAllTables` empties all three
 * tables and then compacts the file.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MicrosegmentsOptionsDatabase_Impl extends MicrosegmentsOptionsDatabase {
  // The DAO fields are volatile, so a thread that sees a non-null reference outside the lock also
  // sees a fully built DAO.
  private volatile MicrosegmentGroupOptionsDao _microsegmentGroupOptionsDao;

  private volatile UpToDateOptionDao _upToDateOptionDao;

  private volatile PoiTypeOptionDao _poiTypeOptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // `Delegate(4)` declares the schema version. The first hash passed after the delegate must
    // stay identical to the value written into `room_master_table` in `createAllTables`, since
    // Room compares the stored value with the expected one on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `microsegmentGroup` is the primary key, so each group has at most one row. This is why
        // the DAO's INSERT OR REPLACE overwrites an existing group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MicrosegmentGroupOption` (`microsegmentGroup` TEXT NOT NULL, `timeRanges` TEXT NOT NULL, PRIMARY KEY(`microsegmentGroup`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpToDateOption` (`key` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // The column name `index` is back-quoted here and in every other statement, because INDEX
        // is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PoiTypeOption` (`index` TEXT NOT NULL, PRIMARY KEY(`index`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 lets INSERT OR REPLACE keep a single identity row however often this
        // runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59504c33a80d194901ff3898383a70a7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MicrosegmentGroupOption`");
        _db.execSQL("DROP TABLE IF EXISTS `UpToDateOption`");
        _db.execSQL("DROP TABLE IF EXISTS `PoiTypeOption`");
        // Registered callbacks are told about the destructive migration only after all three
        // tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and change tracking is set up before the user `onOpen`
        // callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This is the standard pre-migration step that removes FTS sync triggers before any
        // migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMicrosegmentGroupOption = new HashMap<String, TableInfo.Column>(2);
        // The arguments are name, type affinity, NOT NULL, primary-key position and default value.
        // Position 1 marks the key column, and 0 marks a column outside the key.
        _columnsMicrosegmentGroupOption.put("microsegmentGroup", new TableInfo.Column("microsegmentGroup", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicrosegmentGroupOption.put("timeRanges", new TableInfo.Column("timeRanges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicrosegmentGroupOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicrosegmentGroupOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicrosegmentGroupOption = new TableInfo("MicrosegmentGroupOption", _columnsMicrosegmentGroupOption, _foreignKeysMicrosegmentGroupOption, _indicesMicrosegmentGroupOption);
        final TableInfo _existingMicrosegmentGroupOption = TableInfo.read(_db, "MicrosegmentGroupOption");
        // `equals` compares columns, foreign keys and indices. For example, a file whose
        // `timeRanges` column allows NULL fails here, and `RoomOpenHelper` turns the returned
        // failure into an exception on open.
        if (! _infoMicrosegmentGroupOption.equals(_existingMicrosegmentGroupOption)) {
          return new RoomOpenHelper.ValidationResult(false, "MicrosegmentGroupOption(com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption).\n"
                  + " Expected:\n" + _infoMicrosegmentGroupOption + "\n"
                  + " Found:\n" + _existingMicrosegmentGroupOption);
        }
        final HashMap<String, TableInfo.Column> _columnsUpToDateOption = new HashMap<String, TableInfo.Column>(2);
        _columnsUpToDateOption.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpToDateOption.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpToDateOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpToDateOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpToDateOption = new TableInfo("UpToDateOption", _columnsUpToDateOption, _foreignKeysUpToDateOption, _indicesUpToDateOption);
        final TableInfo _existingUpToDateOption = TableInfo.read(_db, "UpToDateOption");
        if (! _infoUpToDateOption.equals(_existingUpToDateOption)) {
          return new RoomOpenHelper.ValidationResult(false, "UpToDateOption(com.fenronor.jedai.debugging.microsegments.room.UpToDateOption).\n"
                  + " Expected:\n" + _infoUpToDateOption + "\n"
                  + " Found:\n" + _existingUpToDateOption);
        }
        final HashMap<String, TableInfo.Column> _columnsPoiTypeOption = new HashMap<String, TableInfo.Column>(1);
        _columnsPoiTypeOption.put("index", new TableInfo.Column("index", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiTypeOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiTypeOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiTypeOption = new TableInfo("PoiTypeOption", _columnsPoiTypeOption, _foreignKeysPoiTypeOption, _indicesPoiTypeOption);
        final TableInfo _existingPoiTypeOption = TableInfo.read(_db, "PoiTypeOption");
        if (! _infoPoiTypeOption.equals(_existingPoiTypeOption)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiTypeOption(com.fenronor.jedai.debugging.microsegments.room.PoiTypeOption).\n"
                  + " Expected:\n" + _infoPoiTypeOption + "\n"
                  + " Found:\n" + _existingPoiTypeOption);
        }
        // Success is reported only after all three tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "59504c33a80d194901ff3898383a70a7", "e4b11f9895f3b0bac01307630444e2fd");
    // The file name comes from the configuration, so the same delegate serves any file the builder
    // names.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because there are no FTS shadow tables and no views. Only the three table
    // names below can be observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MicrosegmentGroupOption","UpToDateOption","PoiTypeOption");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure leaves all tables as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MicrosegmentGroupOption`");
      _db.execSQL("DELETE FROM `UpToDateOption`");
      _db.execSQL("DELETE FROM `PoiTypeOption`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends and moves write-ahead-log pages into the
      // main file. VACUUM runs only when no transaction is still open, since SQLite rejects VACUUM
      // inside one; a caller's enclosing transaction therefore skips compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes it needs supplied from outside. All three
    // lists come from the DAO classes' own `getRequiredConverters`.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MicrosegmentGroupOptionsDao.class, MicrosegmentGroupOptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpToDateOptionDao.class, UpToDateOptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PoiTypeOptionDao.class, PoiTypeOptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto-migrations listed, moving from an older version relies on migrations given to
    // the builder, or on the destructive path.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public MicrosegmentGroupOptionsDao optionsDao() {
    // This is double-checked locking. The unsynchronized read serves the common case, and the
    // re-check under the lock stops two racing threads from each building a DAO.
    if (_microsegmentGroupOptionsDao != null) {
      return _microsegmentGroupOptionsDao;
    } else {
      synchronized(this) {
        if(_microsegmentGroupOptionsDao == null) {
          _microsegmentGroupOptionsDao = new MicrosegmentGroupOptionsDao_Impl(this);
        }
        return _microsegmentGroupOptionsDao;
      }
    }
  }

  @Override
  public UpToDateOptionDao upToDateOptionDao() {
    // The same lazy, at-most-once pattern applies to the up-to-date DAO.
    if (_upToDateOptionDao != null) {
      return _upToDateOptionDao;
    } else {
      synchronized(this) {
        if(_upToDateOptionDao == null) {
          _upToDateOptionDao = new UpToDateOptionDao_Impl(this);
        }
        return _upToDateOptionDao;
      }
    }
  }

  @Override
  public PoiTypeOptionDao poiTypeOptionsDao() {
    // The same lazy, at-most-once pattern applies to the POI type DAO, which locks on the database
    // object like the other two.
    if (_poiTypeOptionDao != null) {
      return _poiTypeOptionDao;
    } else {
      synchronized(this) {
        if(_poiTypeOptionDao == null) {
          _poiTypeOptionDao = new PoiTypeOptionDao_Impl(this);
        }
        return _poiTypeOptionDao;
      }
    }
  }
}
