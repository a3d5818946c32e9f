/*
 * Implements WorkoutDao on a RoomDatabase. It bulk-inserts Workout rows, runs a fixed set of
 * UPDATE statements on the workout table, and reads rows back as a list, a single entity, LiveData
 * or an RxJava Observable. Every write acquires a shared prepared statement, binds its arguments,
 * executes it inside its own transaction and releases it in a finally block, and that order has to
 * be kept. Reads look up cursor columns by name and pass them to the entity constructor in a fixed
 * order. The LiveData and Observable reads rerun their query each time Room's invalidation tracker
 * reports a change to the workout table.
 */
package com.cytelix.challenge.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Write and plain read methods run synchronously on the calling thread. The LiveData and
 * Observable reads only build a query that Room runs later, and again each time the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutDao_Impl implements WorkoutDao {
  // Single database handle used by every method for transactions, queries and invalidation
  // tracking.
  private final RoomDatabase __db;

  // Writes whole Workout entities, using the column list and null handling set up in the
  // constructor.
  private final EntityInsertionAdapter<Workout> __insertionAdapterOfWorkout;

  // Each SharedSQLiteStatement field wraps one fixed UPDATE. Methods acquire it, bind, execute and
  // release it, so that repeated calls can share a compiled statement instead of preparing new SQL
  // each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePreviousWeeksStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSameWeekPreviousDaysStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusAndDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusByWeekAndDay;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllStatusAndDoneDate;

  public WorkoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the INSERT text and the binding of one entity.
    // EntityInsertionAdapter.insert runs the pair once for each element of a list.
    this.__insertionAdapterOfWorkout = new EntityInsertionAdapter<Workout>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict fail the statement with an exception, rather
        // than replacing or skipping the row. The last placeholder is wrapped in nullif, so a
        // Workout whose id is 0 writes NULL into id, while any other id, for example 7, is stored
        // as given.
        return "INSERT OR ABORT INTO `workout` (`status`,`week`,`day`,`interval`,`done_date`,`award`,`achieved_award_name`,`app_type`,`rest_value`,`is_unlocked`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Workout value) {
        stmt.bindLong(1, value.getStatus());
        stmt.bindLong(2, value.getWeek());
        stmt.bindLong(3, value.getDay());
        // Nullable string fields are bound with bindNull when absent, because bindString does not
        // accept a null value. A null interval, for example, is stored as SQL NULL.
        if (value.getInterval() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInterval());
        }
        if (value.getDoneDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoneDate());
        }
        if (value.getAward() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAward());
        }
        if (value.getAchievedAwardName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAchievedAwardName());
        }
        if (value.getAppType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAppType());
        }
        // rest_value is bound as a floating-point value and is_unlocked as an integer, matching
        // the getDouble and getInt reads further down.
        stmt.bindDouble(9, value.getRestValue());
        stmt.bindLong(10, value.isUnlocked());
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePreviousWeeksStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status argument is bound twice: once as the new value and once in status!=?. Rows
        // that already have the target status keep their existing done_date. Example: status 2,
        // week 3 sets status 2 and the given date on every row of weeks 1 and 2 whose status is
        // not 2, and leaves week 3 and later untouched.
        final String _query = "UPDATE workout SET status=?, done_date=? WHERE week < ? AND status!=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSameWeekPreviousDaysStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same filter as above, but limited to earlier days of one week. Example: week 3, day 4
        // touches rows of week 3 with day 1, 2 or 3 whose status differs from the new one. Other
        // weeks, and day 4 itself, are not changed.
        final String _query = "UPDATE workout SET status=?, done_date=? WHERE week =? AND day<? AND status!=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the status of rows with the given id. If no row matches, nothing changes
        // and no error is raised.
        final String _query = "UPDATE workout SET status=? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binding a null date clears done_date for that id.
        final String _query = "UPDATE workout SET done_date=? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusAndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE workout SET status=?, done_date=? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusByWeekAndDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches an exact week and day with no status filter, so done_date is overwritten even
        // when the row already had the new status.
        final String _query = "UPDATE workout SET status=?, done_date=? WHERE week =? AND day=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllStatusAndDoneDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the workout table gets the same status and done_date.
        final String _query = "UPDATE workout SET status=?, done_date=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Workout> workouts) {
    // Room raises an error here if the thread is inside a coroutine-based transaction, which a
    // blocking call could otherwise deadlock.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row fails, for example on an id
    // conflict, the exception skips setTransactionSuccessful, and endTransaction rolls back every
    // row already inserted from this list. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkout.insert(workouts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePreviousWeeksStatus(final int status, final String doneDate, final int week) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. Release sits in the finally block, so the
    // statement is returned for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviousWeeksStatus.acquire();
    int _argIndex = 1;
    // Index 1 sets the new status; index 2 is the date, and a null date writes NULL.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (doneDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, doneDate);
    }
    _argIndex = 3;
    // Index 3 is the upper bound for week, exclusive because the SQL uses less-than.
    _stmt.bindLong(_argIndex, week);
    _argIndex = 4;
    // Binds the same status again for status!=?, which skips rows that already have it.
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded. Callers cannot tell whether any earlier week
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePreviousWeeksStatus.release(_stmt);
    }
  }

  @Override
  public void updateSameWeekPreviousDaysStatus(final int status, final String doneDate,
      final int week, final int day) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSameWeekPreviousDaysStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (doneDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, doneDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, week);
    _argIndex = 4;
    // Index 4 is the exclusive upper bound on day. Index 5 repeats status for the status!=?
    // filter.
    _stmt.bindLong(_argIndex, day);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSameWeekPreviousDaysStatus.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final int status, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateDate(final String doneDate, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDate.acquire();
    int _argIndex = 1;
    if (doneDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, doneDate);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDate.release(_stmt);
    }
  }

  @Override
  public void updateStatusAndDate(final int status, final String doneDate, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusAndDate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (doneDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, doneDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusAndDate.release(_stmt);
    }
  }

  @Override
  public int updateStatusByWeekAndDay(final int status, final String doneDate, final int week,
      final int day) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusByWeekAndDay.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (doneDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, doneDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, week);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, day);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the changed-row count. It is 0 when no row has that week and
      // day, and above 1 if several rows share them.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block after the success flag is set, so
      // the change commits before the count reaches the caller.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusByWeekAndDay.release(_stmt);
    }
  }

  @Override
  public void updateAllStatusAndDoneDate(final int status, final String doneDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllStatusAndDoneDate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (doneDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, doneDate);
    }
    // Only two arguments are bound because the statement has no WHERE clause.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllStatusAndDoneDate.release(_stmt);
    }
  }

  @Override
  public List<Exercise> getAllOldEntries() {
    // Reads the exercise table, not workout, and maps its rows to Exercise objects.
    final String _sql = "SELECT * FROM exercise";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the database. The cursor is not copied, and no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result. If the exercise table
      // lacks any of these eleven columns, the call fails before a single row is read.
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "done_date");
      final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
      final int _cursorIndexOfAchievedAwardName = CursorUtil.getColumnIndexOrThrow(_cursor, "achieved_award_name");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfRestValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_value");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the cursor's row count. An empty table returns an empty list, not
      // null.
      final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exercise _item;
        // Every exercise column is checked for NULL and read into a boxed Integer or String, so a
        // NULL cell becomes a null constructor argument instead of a default number.
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpWeek;
        if (_cursor.isNull(_cursorIndexOfWeek)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        }
        final Integer _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        }
        final String _tmpInterval;
        if (_cursor.isNull(_cursorIndexOfInterval)) {
          _tmpInterval = null;
        } else {
          _tmpInterval = _cursor.getString(_cursorIndexOfInterval);
        }
        final String _tmpDoneDate;
        if (_cursor.isNull(_cursorIndexOfDoneDate)) {
          _tmpDoneDate = null;
        } else {
          _tmpDoneDate = _cursor.getString(_cursorIndexOfDoneDate);
        }
        final String _tmpAward;
        if (_cursor.isNull(_cursorIndexOfAward)) {
          _tmpAward = null;
        } else {
          _tmpAward = _cursor.getString(_cursorIndexOfAward);
        }
        final String _tmpAchievedAwardName;
        if (_cursor.isNull(_cursorIndexOfAchievedAwardName)) {
          _tmpAchievedAwardName = null;
        } else {
          _tmpAchievedAwardName = _cursor.getString(_cursorIndexOfAchievedAwardName);
        }
        final String _tmpAppType;
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _tmpAppType = null;
        } else {
          _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
        }
        // rest_value and is_unlocked are read with getInt here, because the Exercise constructor
        // takes Integer values for them.
        final Integer _tmpRestValue;
        if (_cursor.isNull(_cursorIndexOfRestValue)) {
          _tmpRestValue = null;
        } else {
          _tmpRestValue = _cursor.getInt(_cursorIndexOfRestValue);
        }
        final Integer _tmpIsUnlocked;
        if (_cursor.isNull(_cursorIndexOfIsUnlocked)) {
          _tmpIsUnlocked = null;
        } else {
          _tmpIsUnlocked = _cursor.getInt(_cursorIndexOfIsUnlocked);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // Constructor arguments follow the same order as the column lookups; id comes last.
        _item = new Exercise(_tmpStatus,_tmpWeek,_tmpDay,_tmpInterval,_tmpDoneDate,_tmpAward,_tmpAchievedAwardName,_tmpAppType,_tmpRestValue,_tmpIsUnlocked,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen in finally, so both run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Workout> getAllEntries() {
    // No ORDER BY is used, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM workout";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "done_date");
      final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
      final int _cursorIndexOfAchievedAwardName = CursorUtil.getColumnIndexOrThrow(_cursor, "achieved_award_name");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfRestValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_value");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Workout> _result = new ArrayList<Workout>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Workout _item;
        final int _tmpStatus;
        // status, week and day are read straight into primitive ints with no null check. Only the
        // string columns below are checked for NULL.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpInterval;
        if (_cursor.isNull(_cursorIndexOfInterval)) {
          _tmpInterval = null;
        } else {
          _tmpInterval = _cursor.getString(_cursorIndexOfInterval);
        }
        final String _tmpDoneDate;
        if (_cursor.isNull(_cursorIndexOfDoneDate)) {
          _tmpDoneDate = null;
        } else {
          _tmpDoneDate = _cursor.getString(_cursorIndexOfDoneDate);
        }
        final String _tmpAward;
        if (_cursor.isNull(_cursorIndexOfAward)) {
          _tmpAward = null;
        } else {
          _tmpAward = _cursor.getString(_cursorIndexOfAward);
        }
        final String _tmpAchievedAwardName;
        if (_cursor.isNull(_cursorIndexOfAchievedAwardName)) {
          _tmpAchievedAwardName = null;
        } else {
          _tmpAchievedAwardName = _cursor.getString(_cursorIndexOfAchievedAwardName);
        }
        final String _tmpAppType;
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _tmpAppType = null;
        } else {
          _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
        }
        // rest_value is read as a double, the type it was bound with in the insert adapter.
        final double _tmpRestValue;
        _tmpRestValue = _cursor.getDouble(_cursorIndexOfRestValue);
        final int _tmpIsUnlocked;
        _tmpIsUnlocked = _cursor.getInt(_cursorIndexOfIsUnlocked);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Arguments follow the same order as the insert columns, with id last.
        _item = new Workout(_tmpStatus,_tmpWeek,_tmpDay,_tmpInterval,_tmpDoneDate,_tmpAward,_tmpAchievedAwardName,_tmpAppType,_tmpRestValue,_tmpIsUnlocked,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Workout>> getAllEntriesLiveData() {
    final String _sql = "SELECT * FROM workout";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData registers interest in the workout table. Room runs call() when the LiveData
    // becomes active and again after each write to that table, delivering a fresh full list each
    // time. The false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"workout"}, false, new Callable<List<Workout>>() {
      @Override
      public List<Workout> call() throws Exception {
        // Runs on Room's query executor, not the caller's thread, so no
        // assertNotSuspendingTransaction check is made here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "done_date");
          final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
          final int _cursorIndexOfAchievedAwardName = CursorUtil.getColumnIndexOrThrow(_cursor, "achieved_award_name");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfRestValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_value");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Workout> _result = new ArrayList<Workout>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Workout _item;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpInterval;
            if (_cursor.isNull(_cursorIndexOfInterval)) {
              _tmpInterval = null;
            } else {
              _tmpInterval = _cursor.getString(_cursorIndexOfInterval);
            }
            final String _tmpDoneDate;
            if (_cursor.isNull(_cursorIndexOfDoneDate)) {
              _tmpDoneDate = null;
            } else {
              _tmpDoneDate = _cursor.getString(_cursorIndexOfDoneDate);
            }
            final String _tmpAward;
            if (_cursor.isNull(_cursorIndexOfAward)) {
              _tmpAward = null;
            } else {
              _tmpAward = _cursor.getString(_cursorIndexOfAward);
            }
            final String _tmpAchievedAwardName;
            if (_cursor.isNull(_cursorIndexOfAchievedAwardName)) {
              _tmpAchievedAwardName = null;
            } else {
              _tmpAchievedAwardName = _cursor.getString(_cursorIndexOfAchievedAwardName);
            }
            final String _tmpAppType;
            if (_cursor.isNull(_cursorIndexOfAppType)) {
              _tmpAppType = null;
            } else {
              _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            }
            final double _tmpRestValue;
            _tmpRestValue = _cursor.getDouble(_cursorIndexOfRestValue);
            final int _tmpIsUnlocked;
            _tmpIsUnlocked = _cursor.getInt(_cursorIndexOfIsUnlocked);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Workout(_tmpStatus,_tmpWeek,_tmpDay,_tmpInterval,_tmpDoneDate,_tmpAward,_tmpAchievedAwardName,_tmpAppType,_tmpRestValue,_tmpIsUnlocked,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object must stay available because
          // the same Callable runs again after every invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query object is released only when the Callable is garbage-collected, since
        // the LiveData may rerun it any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<Workout>> getFinishedEntries() {
    // Returns only rows whose status is 2 or 3. Rows with any other status value are excluded.
    final String _sql = "SELECT * FROM workout WHERE status=2 OR status=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Observable emits once on subscription and again each time the workout table changes.
    // Each emission is a full new list of the matching rows, not just the changes.
    return RxRoom.createObservable(__db, false, new String[]{"workout"}, new Callable<List<Workout>>() {
      @Override
      public List<Workout> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "done_date");
          final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
          final int _cursorIndexOfAchievedAwardName = CursorUtil.getColumnIndexOrThrow(_cursor, "achieved_award_name");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
          final int _cursorIndexOfRestValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_value");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Workout> _result = new ArrayList<Workout>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Workout _item;
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpInterval;
            if (_cursor.isNull(_cursorIndexOfInterval)) {
              _tmpInterval = null;
            } else {
              _tmpInterval = _cursor.getString(_cursorIndexOfInterval);
            }
            final String _tmpDoneDate;
            if (_cursor.isNull(_cursorIndexOfDoneDate)) {
              _tmpDoneDate = null;
            } else {
              _tmpDoneDate = _cursor.getString(_cursorIndexOfDoneDate);
            }
            final String _tmpAward;
            if (_cursor.isNull(_cursorIndexOfAward)) {
              _tmpAward = null;
            } else {
              _tmpAward = _cursor.getString(_cursorIndexOfAward);
            }
            final String _tmpAchievedAwardName;
            if (_cursor.isNull(_cursorIndexOfAchievedAwardName)) {
              _tmpAchievedAwardName = null;
            } else {
              _tmpAchievedAwardName = _cursor.getString(_cursorIndexOfAchievedAwardName);
            }
            final String _tmpAppType;
            if (_cursor.isNull(_cursorIndexOfAppType)) {
              _tmpAppType = null;
            } else {
              _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            }
            final double _tmpRestValue;
            _tmpRestValue = _cursor.getDouble(_cursorIndexOfRestValue);
            final int _tmpIsUnlocked;
            _tmpIsUnlocked = _cursor.getInt(_cursorIndexOfIsUnlocked);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new Workout(_tmpStatus,_tmpWeek,_tmpDay,_tmpInterval,_tmpDoneDate,_tmpAward,_tmpAchievedAwardName,_tmpAppType,_tmpRestValue,_tmpIsUnlocked,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As with the LiveData query, the statement outlives individual runs and is released only
        // when the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Workout getEntryById(final int id) {
    final String _sql = "SELECT * FROM workout WHERE id =?";
    // The 1 reserves a single argument slot, filled with id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "done_date");
      final int _cursorIndexOfAward = CursorUtil.getColumnIndexOrThrow(_cursor, "award");
      final int _cursorIndexOfAchievedAwardName = CursorUtil.getColumnIndexOrThrow(_cursor, "achieved_award_name");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "app_type");
      final int _cursorIndexOfRestValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_value");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final Workout _result;
      // Only the first matching row is mapped, so any further rows with the same id are ignored.
      // When nothing matches, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpInterval;
        if (_cursor.isNull(_cursorIndexOfInterval)) {
          _tmpInterval = null;
        } else {
          _tmpInterval = _cursor.getString(_cursorIndexOfInterval);
        }
        final String _tmpDoneDate;
        if (_cursor.isNull(_cursorIndexOfDoneDate)) {
          _tmpDoneDate = null;
        } else {
          _tmpDoneDate = _cursor.getString(_cursorIndexOfDoneDate);
        }
        final String _tmpAward;
        if (_cursor.isNull(_cursorIndexOfAward)) {
          _tmpAward = null;
        } else {
          _tmpAward = _cursor.getString(_cursorIndexOfAward);
        }
        final String _tmpAchievedAwardName;
        if (_cursor.isNull(_cursorIndexOfAchievedAwardName)) {
          _tmpAchievedAwardName = null;
        } else {
          _tmpAchievedAwardName = _cursor.getString(_cursorIndexOfAchievedAwardName);
        }
        final String _tmpAppType;
        if (_cursor.isNull(_cursorIndexOfAppType)) {
          _tmpAppType = null;
        } else {
          _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
        }
        final double _tmpRestValue;
        _tmpRestValue = _cursor.getDouble(_cursorIndexOfRestValue);
        final int _tmpIsUnlocked;
        _tmpIsUnlocked = _cursor.getInt(_cursorIndexOfIsUnlocked);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new Workout(_tmpStatus,_tmpWeek,_tmpDay,_tmpInterval,_tmpDoneDate,_tmpAward,_tmpAchievedAwardName,_tmpAppType,_tmpRestValue,_tmpIsUnlocked,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: none of these queries needs a type converter, because every column is
  // read and bound as a plain number or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
