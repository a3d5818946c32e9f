/*
 * Builds the SQLite open helper, the change tracker and a single DAO for WorkoutDatabase. When the
 * file is opened, Room's helper creates both tables on a new file. It also checks the stored
 * identity hash and the workout table's shape. At each lifecycle step it runs any callbacks
 * registered on the builder. The tracker watches both tables, so observable queries re-run after
 * writes.
 */
package com.cytelix.challenge.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The WorkoutDatabase that Room.databaseBuilder loads by name, written in the style of Room's
 * generated code (Room's processor would generate a second WorkoutDao_Impl). Version 2 creates
 * the workout table; the exercise table comes from version-1 files and is only read, so it is
 * created empty on a new file and not validated.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutDatabase_Impl extends WorkoutDatabase {
  // Volatile, so a DAO built by one thread is fully seen by others on workoutDao's unlocked first
  // check.
  private volatile WorkoutDao _workoutDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. RoomOpenHelper compares it with the file's version and runs
    // migrations or destructive recreation as configured.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags must match onValidateSchema below, or a new file would
        // fail its own check. For example, rest_value is REAL in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workout` (`status` INTEGER NOT NULL, `week` INTEGER NOT NULL, `day` INTEGER NOT NULL, `interval` TEXT NOT NULL, `done_date` TEXT NOT NULL, `award` TEXT NOT NULL, `achieved_award_name` TEXT NOT NULL, `app_type` TEXT NOT NULL, `rest_value` REAL NOT NULL, `is_unlocked` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Every column here is nullable and rest_value is INTEGER. id is a plain primary key
        // without AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise` (`status` INTEGER, `week` INTEGER, `day` INTEGER, `interval` TEXT, `done_date` TEXT, `award` TEXT, `achieved_award_name` TEXT, `app_type` TEXT, `rest_value` INTEGER, `is_unlocked` INTEGER, `id` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash that is passed to RoomOpenHelper below. On later opens, a different
        // stored hash makes Room refuse the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f5c1d2e4b6a8c0d9e7f1a2b3c4d5e6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on destructive recreation; the registered callbacks are then told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `workout`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised on it and before any callback can run
        // queries.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // 11 is the number of columns, used to size the map.
        final HashMap<String, TableInfo.Column> _columnsWorkout = new HashMap<String, TableInfo.Column>(11);
        _columnsWorkout.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("interval", new TableInfo.Column("interval", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("done_date", new TableInfo.Column("done_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("award", new TableInfo.Column("award", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("achieved_award_name", new TableInfo.Column("achieved_award_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("app_type", new TableInfo.Column("app_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("rest_value", new TableInfo.Column("rest_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkout.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The 1 makes id the first primary-key column; the 0s elsewhere mean those columns are not
        // in the key.
        _columnsWorkout.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkout = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkout = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkout = new TableInfo("workout", _columnsWorkout, _foreignKeysWorkout, _indicesWorkout);
        // Reads the file's actual columns, keys and indices. Equality compares them with the
        // expected set, so an extra or retyped column fails validation.
        final TableInfo _existingWorkout = TableInfo.read(_db, "workout");
        if (! _infoWorkout.equals(_existingWorkout)) {
          return new RoomOpenHelper.ValidationResult(false, "workout(com.cytelix.challenge.database.Workout).\n"
                  + " Expected:\n" + _infoWorkout + "\n"
                  + " Found:\n" + _existingWorkout);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3f5c1d2e4b6a8c0d9e7f1a2b3c4d5e6", "a3f5c1d2e4b6a8c0d9e7f1a2b3c4d5e6");
    // Opens the file under the builder's name with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the tables to observe. Both are listed, so queries on either table re-run after
    // writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "workout","exercise");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `workout`");
      _db.execSQL("DELETE FROM `exercise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM give back freed pages. VACUUM is skipped while an outer
      // transaction is still open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room uses this map to match the DAO with the type converters it needs.
    _typeConvertersMap.put(WorkoutDao.class, WorkoutDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public WorkoutDao workoutDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // check stops two threads from each building one.
    if (_workoutDao != null) {
      return _workoutDao;
    } else {
      synchronized(this) {
        if(_workoutDao == null) {
          _workoutDao = new WorkoutDao_Impl(this);
        }
        return _workoutDao;
      }
    }
  }
}
