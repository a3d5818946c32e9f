/*
 * Implements the purchase DAO against the SubscriptionRoomData table. Inserts go through an
 * EntityInsertionAdapter, the two deletes through reusable SharedSQLiteStatements, and reads
 * through pooled RoomSQLiteQuery objects. The private delete and query helpers hold the steps the
 * public methods share: each write runs in a transaction that is committed only if the statement
 * completes, and each statement or cursor is released in a finally block. Rows are mapped to
 * RoomPurchaseData by looking up columns by name.
 */
package com.cytelix.subscription;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the SubscriptionRoomData table, written in the style of Room's generated code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDataInterceptorProxy_PurchaseDataDao_Impl implements PurchaseDataInterceptorProxy.PurchaseDataDao {
  // The database that every statement and transaction here runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PurchaseDataInterceptorProxy.RoomPurchaseData> __insertionAdapterOfRoomPurchaseData;

  // A SharedSQLiteStatement reuses one compiled statement whenever it is free, so repeated deletes
  // don't recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfClearAllOfType;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public PurchaseDataInterceptorProxy_PurchaseDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomPurchaseData = new EntityInsertionAdapter<PurchaseDataInterceptorProxy.RoomPurchaseData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row whose purchasedItemToken already exists fail the primary key and
        // throw.
        return "INSERT OR ABORT INTO `SubscriptionRoomData` (`appId`,`purchasedItemId`,`purchasedItemToken`,`purchaseType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchaseDataInterceptorProxy.RoomPurchaseData value) {
        // Positions 1 to 4 follow the column order in the INSERT. The Kotlin properties are
        // non-null Strings, so bindString always gets a value.
        stmt.bindString(1, value.getAppId());
        stmt.bindString(2, value.getPurchasedItemId());
        stmt.bindString(3, value.getPurchasedItemToken());
        // The Int ordinal is widened to a long for bindLong.
        stmt.bindLong(4, value.getPurchaseType());
      }
    };
    this.__preparedStmtOfClearAllOfType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SubscriptionRoomData WHERE purchaseType = ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SubscriptionRoomData";
      }
    };
  }

  @Override
  public void insertAll(final List<PurchaseDataInterceptorProxy.RoomPurchaseData> list) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so a
    // list is stored whole or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomPurchaseData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PurchaseDataInterceptorProxy.RoomPurchaseData> getAll() {
    // The query has no placeholders, so it is acquired with 0 bind slots.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM SubscriptionRoomData ORDER BY purchaseType", 0));
  }

  @Override
  public List<PurchaseDataInterceptorProxy.RoomPurchaseData> getAll(final int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SubscriptionRoomData WHERE purchaseType = ?", 1);
    // type is the PurchaseType ordinal stored in the rows.
    _statement.bindLong(1, type);
    return query(_statement);
  }

  @Override
  public int clearAll(final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllOfType.acquire();
    _stmt.bindLong(1, type);
    // Returns the count of deleted rows, 0 when none match.
    return delete(__preparedStmtOfClearAllOfType, _stmt);
  }

  @Override
  public int clearAll() {
    __db.assertNotSuspendingTransaction();
    return delete(__preparedStmtOfClearAll, __preparedStmtOfClearAll.acquire());
  }

  private int delete(SharedSQLiteStatement statement, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE affected.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse even when the delete
      // throws.
      statement.release(_stmt);
    }
  }

  private List<PurchaseDataInterceptorProxy.RoomPurchaseData> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once before the loop, and getColumnIndexOrThrow throws if a
      // column is missing.
      final int _appId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _itemId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedItemId");
      final int _itemToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedItemToken");
      final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseType");
      // Sized to the row count, so an empty result gives an empty list.
      final List<PurchaseDataInterceptorProxy.RoomPurchaseData> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PurchaseDataInterceptorProxy.RoomPurchaseData(_cursor.getString(_appId),
            _cursor.getString(_itemId), _cursor.getString(_itemToken), _cursor.getInt(_type)));
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
