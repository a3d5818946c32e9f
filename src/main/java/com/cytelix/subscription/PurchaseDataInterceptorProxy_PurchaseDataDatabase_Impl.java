/*
 * Builds the SQLite side of PurchaseDataDatabase for Room. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, opens and validates the single SubscriptionRoomData table at
 * schema version 1. It then passes the name from the builder's configuration to the configured
 * open-helper factory. The invalidation tracker watches that one table, clearAllTables empties it,
 * and getPurchaseDataDao lazily creates one DAO bound to this database.
 */
package com.cytelix.subscription;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The PurchaseDataDatabase that Room.databaseBuilder loads by name, written in the style of
 * Room's generated code: version 1, one SubscriptionRoomData table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDataInterceptorProxy_PurchaseDataDatabase_Impl extends PurchaseDataInterceptorProxy.PurchaseDataDatabase {
  // Written to room_master_table when the tables are created and given to RoomOpenHelper, which
  // compares it on open to catch a file built from a different schema.
  private static final String IDENTITY_HASH = "5b2e7c1f9d04a6e83c7b1d5f2a9e4c60";

  // volatile lets the double-checked lazy creation in getPurchaseDataDao hand a fully built DAO to
  // any thread.
  private volatile PurchaseDataInterceptorProxy.PurchaseDataDao _purchaseDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the Delegate is the version RoomOpenHelper compares with the file's version
    // to decide whether a migration is needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column is NOT NULL, matching the entity's non-null properties. purchasedItemToken
        // is the primary key, so no two rows share a token.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionRoomData` (`appId` TEXT NOT NULL, `purchasedItemId` TEXT NOT NULL, `purchasedItemToken` TEXT NOT NULL, `purchaseType` INTEGER NOT NULL, PRIMARY KEY(`purchasedItemToken`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row holding the identity hash, even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped, and each registered callback is told that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `SubscriptionRoomData`");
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
        // The opened database is stored before the invalidation tracker is initialised with it.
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
        // FTS sync triggers are dropped before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: four NOT NULL columns, with purchasedItemToken at primary-key position 1
        // and the rest at 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("purchasedItemId", new TableInfo.Column("purchasedItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("purchasedItemToken", new TableInfo.Column("purchasedItemToken", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("purchaseType", new TableInfo.Column("purchaseType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("SubscriptionRoomData", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "SubscriptionRoomData");
        // On a mismatch the result is invalid, and its message shows the expected and found table
        // side by side for Room to report.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "SubscriptionRoomData(com.cytelix.subscription.PurchaseDataInterceptorProxy.RoomPurchaseData).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The name is the one given to Room.databaseBuilder, so the helper opens that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so the tracker watches SubscriptionRoomData alone.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "SubscriptionRoomData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SubscriptionRoomData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended, and VACUUM only when none
      // is open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, because its columns map directly to TEXT and INTEGER.
    _typeConvertersMap.put(PurchaseDataInterceptorProxy.PurchaseDataDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PurchaseDataInterceptorProxy.PurchaseDataDao getPurchaseDataDao() {
    // The fast path skips the lock once the DAO exists. The second check under the lock stops two
    // threads from each creating one.
    if (_purchaseDataDao != null) {
      return _purchaseDataDao;
    } else {
      synchronized(this) {
        if (_purchaseDataDao == null) {
          _purchaseDataDao = new PurchaseDataInterceptorProxy_PurchaseDataDao_Impl(this);
        }
        return _purchaseDataDao;
      }
    }
  }
}
