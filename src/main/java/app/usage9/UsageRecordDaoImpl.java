/*
 * Moves usage records between DbUsageRecord objects and the usage_record SQLite table through
 * Room, and every public operation takes a Kotlin Continuation and runs its work through
 * CoroutinesRoom.execute. The constructor builds the insertion, deletion and update adapters and
 * one shared delete-all statement once, all over the single RoomDatabase. The write methods hand
 * an entity or an id list to the matching statement between beginTransaction,
 * setTransactionSuccessful and endTransaction. The read methods acquire a pooled RoomSQLiteQuery,
 * walk its cursor into new DbUsageRecord objects or a single number, and release both cursor and
 * query in a finally block. The eighteen columns appear in one fixed order in the insert and
 * update SQL, in both bind methods and in the reader constructor calls, so a column change has to
 * be made in all of them together.
 */
package app.usage9;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnovel.dcm.usagemonitoring.data.db.DbUsageRecord;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * All state is final and set in the constructor, and the methods keep nothing in fields between
 * calls; each call works only on locals plus these shared objects.
 */
public final class UsageRecordDaoImpl implements UsageRecordDao {
  /**
   * Every statement is compiled against this database and every transaction is opened on it; the
   * adapters below are built from the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full row with INSERT OR REPLACE, so inserting an entity whose id is already stored
   * replaces that row instead of failing on the key.
   */
  private final EntityInsertionAdapter<DbUsageRecord> __insertionAdapterOfDbUsageRecord;

  /**
   * Deletes by id only; none of the other seventeen fields affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<DbUsageRecord> __deletionAdapterOfDbUsageRecord;

  /**
   * Rewrites all eighteen columns of the row whose id matches the entity's id, and uses UPDATE OR
   * ABORT so a constraint failure aborts the statement.
   */
  private final EntityDeletionOrUpdateAdapter<DbUsageRecord> __updateAdapterOfDbUsageRecord;

  /**
   * Reuses one compiled delete-everything statement across deleteAll calls through acquire and
   * release, so it is not compiled again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UsageRecordDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies only the SQL and the binding; preparing and running the
    // statement is left to the EntityInsertionAdapter base class.
    this.__insertionAdapterOfDbUsageRecord = new EntityInsertionAdapter<DbUsageRecord>(__db) {
      @Override
      public String createQuery() {
        // Each of the eighteen placeholders maps onto the listed column in the same position, and
        // placeholder n receives whatever bind puts at index n, so the column list and the bind
        // order must stay aligned.
        return "INSERT OR REPLACE INTO `usage_record` (`id`,`cellular_interfaces`,`boot_id`,`boot_timestamp_ms`,`cellular_sum`,`total_sum`,`start_trigger`,`start_timestamp`,`start_cell_up`,`start_cell_down`,`start_total_up`,`start_total_down`,`end_trigger`,`end_timestamp`,`end_cell_up`,`end_cell_down`,`end_total_up`,`end_total_down`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity into the insert statement by 1-based index. Unboxing a null Long for
      // bindLong would throw NullPointerException, so each nullable field is checked first and
      // sent with bindNull.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DbUsageRecord entity) {
        // id is a nullable Long, so an entity not yet stored can carry null, which is bound as SQL
        // NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCellularInterfaces() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCellularInterfaces());
        }
        // The boot and sum fields, the start timestamp and the four start counters are bound with
        // no null check, so they must be present whenever a record is written.
        statement.bindLong(3, entity.getBootId());
        statement.bindLong(4, entity.getBootTimestamp());
        statement.bindLong(5, entity.getCellularSum());
        statement.bindLong(6, entity.getTotalSum());
        // The trigger text columns are nullable on both the start and end side, unlike the start
        // counters bound just below.
        if (entity.getStartTrigger() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartTrigger());
        }
        statement.bindLong(8, entity.getStartTimestamp());
        statement.bindLong(9, entity.getStartCellularUp());
        statement.bindLong(10, entity.getStartCellularDown());
        statement.bindLong(11, entity.getStartTotalUp());
        statement.bindLong(12, entity.getStartTotalDown());
        // Every end-side column may be NULL. A row whose end_timestamp is NULL is left out by
        // countCompletedRecords and getRecords, which both filter on end_timestamp IS NOT NULL.
        if (entity.getEndTrigger() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEndTrigger());
        }
        if (entity.getEndTimestamp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getEndTimestamp());
        }
        if (entity.getEndCellularUp() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getEndCellularUp());
        }
        if (entity.getEndCellularDown() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getEndCellularDown());
        }
        if (entity.getEndTotalUp() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getEndTotalUp());
        }
        if (entity.getEndTotalDown() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getEndTotalDown());
        }
      }
    };
    // Deletion binds only the id into its single placeholder.
    this.__deletionAdapterOfDbUsageRecord = new EntityDeletionOrUpdateAdapter<DbUsageRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `usage_record` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DbUsageRecord entity) {
        // With a null id the statement becomes WHERE id = NULL, which no row satisfies in SQL, so
        // deleting an entity without an id removes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfDbUsageRecord = new EntityDeletionOrUpdateAdapter<DbUsageRecord>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 set the columns in the same order as the insert, and placeholder 19
        // selects the row; setting id to its own value leaves the key unchanged.
        return "UPDATE OR ABORT `usage_record` SET `id` = ?,`cellular_interfaces` = ?,`boot_id` = ?,`boot_timestamp_ms` = ?,`cellular_sum` = ?,`total_sum` = ?,`start_trigger` = ?,`start_timestamp` = ?,`start_cell_up` = ?,`start_cell_down` = ?,`start_total_up` = ?,`start_total_down` = ?,`end_trigger` = ?,`end_timestamp` = ?,`end_cell_up` = ?,`end_cell_down` = ?,`end_total_up` = ?,`end_total_down` = ? WHERE `id` = ?";
      }

      // Uses the same bind sequence as the insert adapter for indexes 1 to 18, then binds the id a
      // second time for the WHERE clause.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final DbUsageRecord entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getCellularInterfaces() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCellularInterfaces());
        }
        statement.bindLong(3, entity.getBootId());
        statement.bindLong(4, entity.getBootTimestamp());
        statement.bindLong(5, entity.getCellularSum());
        statement.bindLong(6, entity.getTotalSum());
        if (entity.getStartTrigger() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStartTrigger());
        }
        statement.bindLong(8, entity.getStartTimestamp());
        statement.bindLong(9, entity.getStartCellularUp());
        statement.bindLong(10, entity.getStartCellularDown());
        statement.bindLong(11, entity.getStartTotalUp());
        statement.bindLong(12, entity.getStartTotalDown());
        if (entity.getEndTrigger() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEndTrigger());
        }
        if (entity.getEndTimestamp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getEndTimestamp());
        }
        if (entity.getEndCellularUp() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getEndCellularUp());
        }
        if (entity.getEndCellularDown() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getEndCellularDown());
        }
        if (entity.getEndTotalUp() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getEndTotalUp());
        }
        if (entity.getEndTotalDown() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getEndTotalDown());
        }
        // Parameter 19 is the id in the WHERE clause
        if (entity.getId() == null) {
          // A null id makes the WHERE clause id = NULL, which is never true, so the update touches
          // no row and the returned count is 0.
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getId());
        }
      }
    };
    // Holds the table-wide delete; the statement has no parameters, so acquire returns a statement
    // ready to execute with nothing to bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM usage_record";
        return _query;
      }
    };
  }

  /**
   * The empty list means this class needs no type converters, because every column maps directly
   * onto a long, int or String value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes every row of usage_record in one transaction; the Continuation completes with Unit
   * once the transaction has ended.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Passing true asks CoroutinesRoom to run the callable as a transaction; the read methods pass
    // false.
    return CoroutinesRoom.execute(__db, true,
        (Callable<Unit>)() -> {
          // The statement is obtained before beginTransaction() and handed to release() in the
          // finally block, so it is passed back even when the delete throws.
          final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
          __db.beginTransaction();
          try {
            // The count of removed rows that executeUpdateDelete returns is dropped, so the method
            // yields Unit whether the table held zero rows or many.
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() is reached only when executeUpdateDelete returns normally.
            // endTransaction() and release() run on every path.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
          }
        }, $completion);
  }

  /**
   * Returns every record, oldest start_timestamp first, including records whose end fields are
   * still NULL; an empty table yields an empty list, not null.
   */
  @Override
  public Object getAllRecords(final Continuation<? super List<DbUsageRecord>> $completion) {
    // Rows with equal start_timestamp values come back in an order that this ORDER BY does not
    // fix.
    final String _sql = "SELECT * FROM usage_record ORDER BY start_timestamp ASC";
    // The query has no parameters, hence an argument count of 0. The RoomSQLiteQuery comes from a
    // shared pool and has to be given back with release, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is created before the work is scheduled and is handed to CoroutinesRoom.execute
    // together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        (Callable<List<DbUsageRecord>>)() -> {
          // The cursor is opened inside the callable, so it is read on the thread CoroutinesRoom
          // runs the work on, not on the caller's.
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up by name once, before the row loop, so the column order
            // of SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw
            // before any row is read.
            final int _Cid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _Ccellular_interfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_interfaces");
            final int _Cboot_id = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_id");
            final int _Cboot_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_timestamp_ms");
            final int _Ccellular_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_sum");
            final int _Ctotal_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum");
            final int _Cstart_trigger = CursorUtil.getColumnIndexOrThrow(_cursor, "start_trigger");
            final int _Cstart_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_timestamp");
            final int _Cstart_up = CursorUtil.getColumnIndexOrThrow(_cursor, "start_cell_up");
            final int _Cstart_down = CursorUtil.getColumnIndexOrThrow(_cursor, "start_cell_down");
            final int _Cstart_total_up = CursorUtil.getColumnIndexOrThrow(_cursor, "start_total_up");
            final int _Cstart_total_down = CursorUtil.getColumnIndexOrThrow(_cursor, "start_total_down");
            final int _Cend_trigger = CursorUtil.getColumnIndexOrThrow(_cursor, "end_trigger");
            final int _Cend_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_timestamp");
            final int _Cend_up = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cell_up");
            final int _Cend_down = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cell_down");
            final int _Cend_total_up = CursorUtil.getColumnIndexOrThrow(_cursor, "end_total_up");
            final int _Cend_total_down = CursorUtil.getColumnIndexOrThrow(_cursor, "end_total_down");
            // The list is presized to the row count, so adding the rows never has to grow it.
            final List<DbUsageRecord> var = new ArrayList<DbUsageRecord>(_cursor.getCount());
            // moveToNext starts before the first row and returns false once the rows run out, so a
            // result with zero rows skips the loop and returns the empty list.
            while (_cursor.moveToNext()) {
              final DbUsageRecord _item;
              final Long _tmpId;
              // Nullable columns are checked with isNull first, so a NULL becomes a Java null
              // instead of whatever value getLong or getString would report for it.
              if (_cursor.isNull(_Cid)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_Cid);
              }
              final String _tmpCellularInterfaces;
              if (_cursor.isNull(_Ccellular_interfaces)) {
                _tmpCellularInterfaces = null;
              } else {
                _tmpCellularInterfaces = _cursor.getString(_Ccellular_interfaces);
              }
              final int _tmpBootId;
              // boot_id is read with getInt because the record constructor takes it as an int; the
              // insert and update adapters write the same field with bindLong.
              _tmpBootId = _cursor.getInt(_Cboot_id);
              final long _tmpBootTimestamp;
              _tmpBootTimestamp = _cursor.getLong(_Cboot_timestamp);
              final long _tmpCellularSum;
              _tmpCellularSum = _cursor.getLong(_Ccellular_sum);
              final long _tmpTotalSum;
              _tmpTotalSum = _cursor.getLong(_Ctotal_sum);
              final String _tmpStartTrigger;
              if (_cursor.isNull(_Cstart_trigger)) {
                _tmpStartTrigger = null;
              } else {
                _tmpStartTrigger = _cursor.getString(_Cstart_trigger);
              }
              final long _tmpStartTimestamp;
              _tmpStartTimestamp = _cursor.getLong(_Cstart_timestamp);
              final long _tmpStartCellularUp;
              _tmpStartCellularUp = _cursor.getLong(_Cstart_up);
              final long _tmpStartCellularDown;
              _tmpStartCellularDown = _cursor.getLong(_Cstart_down);
              final long _tmpStartTotalUp;
              _tmpStartTotalUp = _cursor.getLong(_Cstart_total_up);
              final long _tmpStartTotalDown;
              _tmpStartTotalDown = _cursor.getLong(_Cstart_total_down);
              final String _tmpEndTrigger;
              if (_cursor.isNull(_Cend_trigger)) {
                _tmpEndTrigger = null;
              } else {
                _tmpEndTrigger = _cursor.getString(_Cend_trigger);
              }
              // The end-side values become boxed Long so that a NULL column can be carried as null
              // in the record.
              final Long _tmpEndTimestamp;
              if (_cursor.isNull(_Cend_timestamp)) {
                _tmpEndTimestamp = null;
              } else {
                _tmpEndTimestamp = _cursor.getLong(_Cend_timestamp);
              }
              final Long _tmpEndCellularUp;
              if (_cursor.isNull(_Cend_up)) {
                _tmpEndCellularUp = null;
              } else {
                _tmpEndCellularUp = _cursor.getLong(_Cend_up);
              }
              final Long _tmpEndCellularDown;
              if (_cursor.isNull(_Cend_down)) {
                _tmpEndCellularDown = null;
              } else {
                _tmpEndCellularDown = _cursor.getLong(_Cend_down);
              }
              final Long _tmpEndTotalUp;
              if (_cursor.isNull(_Cend_total_up)) {
                _tmpEndTotalUp = null;
              } else {
                _tmpEndTotalUp = _cursor.getLong(_Cend_total_up);
              }
              final Long _tmpEndTotalDown;
              if (_cursor.isNull(_Cend_total_down)) {
                _tmpEndTotalDown = null;
              } else {
                _tmpEndTotalDown = _cursor.getLong(_Cend_total_down);
              }
              // Arguments are passed by position in table column order, so swapping two values of
              // the same type here, such as the start up and down counters, would still compile
              // but store each value in the other's field.
              _item = new DbUsageRecord(_tmpId,_tmpCellularInterfaces,_tmpBootId,_tmpBootTimestamp,_tmpCellularSum,_tmpTotalSum,_tmpStartTrigger,_tmpStartTimestamp,_tmpStartCellularUp,_tmpStartCellularDown,_tmpStartTotalUp,_tmpStartTotalDown,_tmpEndTrigger,_tmpEndTimestamp,_tmpEndCellularUp,_tmpEndCellularDown,_tmpEndTotalUp,_tmpEndTotalDown);
              var.add(_item);
            }
            return var;
          } finally {
            // The cursor is closed and release() is called even if building a record throws partway
            // through.
            _cursor.close();
            _statement.release();
          }
        }, $completion);
  }

  /**
   * Counts the rows whose end_timestamp is set. For example, with three rows whose end_timestamp
   * values are NULL, 1200 and 1500, the result is 2.
   */
  @Override
  public Object countCompletedRecords(final Continuation<? super Integer> $completion) {
    // Only end_timestamp decides whether a row counts, so a row with end_timestamp set is counted
    // even if its other end fields are NULL.
    final String _sql = "SELECT count(*) FROM usage_record WHERE end_timestamp IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        (Callable<Integer>)() -> {
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Integer _result;
            // count(*) without GROUP BY returns exactly one row even on an empty table, so this
            // branch is the one normally taken; the else branch falls back to 0.
            if (_cursor.moveToFirst()) {
              final int _tmp;
              _tmp = _cursor.getInt(0);
              _result = _tmp;
            } else {
              _result = 0;
            }
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }, $completion);
  }

  /**
   * Rewrites the stored row that has the entity's id and completes with the number of rows
   * changed: 1 when such a row exists, and 0 when none does or the id is null.
   */
  @Override
  public Object update(final DbUsageRecord object, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true,
        (Callable<Integer>)() -> {
          // setTransactionSuccessful() runs only if the update call returns normally. endTransaction()
          // runs on every path.
          __db.beginTransaction();
          try {
            // handle binds the entity into the update statement and returns the affected-row
            // count; adding 0 leaves that count unchanged.
            final int _tmpResult = __updateAdapterOfDbUsageRecord.handle(object) + 0;
            __db.setTransactionSuccessful();
            return _tmpResult;
          } finally {
            __db.endTransaction();
          }
        }, $completion);
  }

  /**
   * Returns at most 50 completed records, oldest start first. For example, with 70 completed rows
   * and 5 open ones, the result is the 50 completed rows with the smallest start_timestamp values,
   * and the 5 open rows are never included.
   */
  @Override
  public Object getRecords(final Continuation<? super List<DbUsageRecord>> $completion) {
    // The WHERE filter applies before ORDER BY and LIMIT, so the limit of 50 counts only completed
    // rows.
    final String _sql = "SELECT * FROM usage_record WHERE end_timestamp IS NOT NULL ORDER BY start_timestamp ASC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        (Callable<List<DbUsageRecord>>)() -> {
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Uses the same column lookup and row mapping as getAllRecords and only the SQL
            // differs, so a change to the mapping must be copied to all three methods that return
            // lists.
            final int _Cid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _Ccellular_interfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_interfaces");
            final int _Cboot_id = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_id");
            final int _Cboot_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_timestamp_ms");
            final int _Ccellular_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_sum");
            final int _Ctotal_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum");
            final int _Cstart_trigger = CursorUtil.getColumnIndexOrThrow(_cursor, "start_trigger");
            final int _Cstart_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_timestamp");
            final int _Cstart_up = CursorUtil.getColumnIndexOrThrow(_cursor, "start_cell_up");
            final int _Cstart_down = CursorUtil.getColumnIndexOrThrow(_cursor, "start_cell_down");
            final int _Cstart_total_up = CursorUtil.getColumnIndexOrThrow(_cursor, "start_total_up");
            final int _Cstart_total_down = CursorUtil.getColumnIndexOrThrow(_cursor, "start_total_down");
            final int _Cend_trigger = CursorUtil.getColumnIndexOrThrow(_cursor, "end_trigger");
            final int _Cend_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_timestamp");
            final int _Cend_up = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cell_up");
            final int _Cend_down = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cell_down");
            final int _Cend_total_up = CursorUtil.getColumnIndexOrThrow(_cursor, "end_total_up");
            final int _Cend_total_down = CursorUtil.getColumnIndexOrThrow(_cursor, "end_total_down");
            final List<DbUsageRecord> var = new ArrayList<DbUsageRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DbUsageRecord _item;
              final Long _tmpId;
              if (_cursor.isNull(_Cid)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_Cid);
              }
              final String _tmpCellularInterfaces;
              if (_cursor.isNull(_Ccellular_interfaces)) {
                _tmpCellularInterfaces = null;
              } else {
                _tmpCellularInterfaces = _cursor.getString(_Ccellular_interfaces);
              }
              final int _tmpBootId;
              _tmpBootId = _cursor.getInt(_Cboot_id);
              final long _tmpBootTimestamp;
              _tmpBootTimestamp = _cursor.getLong(_Cboot_timestamp);
              final long _tmpCellularSum;
              _tmpCellularSum = _cursor.getLong(_Ccellular_sum);
              final long _tmpTotalSum;
              _tmpTotalSum = _cursor.getLong(_Ctotal_sum);
              final String _tmpStartTrigger;
              if (_cursor.isNull(_Cstart_trigger)) {
                _tmpStartTrigger = null;
              } else {
                _tmpStartTrigger = _cursor.getString(_Cstart_trigger);
              }
              final long _tmpStartTimestamp;
              _tmpStartTimestamp = _cursor.getLong(_Cstart_timestamp);
              final long _tmpStartCellularUp;
              _tmpStartCellularUp = _cursor.getLong(_Cstart_up);
              final long _tmpStartCellularDown;
              _tmpStartCellularDown = _cursor.getLong(_Cstart_down);
              final long _tmpStartTotalUp;
              _tmpStartTotalUp = _cursor.getLong(_Cstart_total_up);
              final long _tmpStartTotalDown;
              _tmpStartTotalDown = _cursor.getLong(_Cstart_total_down);
              final String _tmpEndTrigger;
              if (_cursor.isNull(_Cend_trigger)) {
                _tmpEndTrigger = null;
              } else {
                _tmpEndTrigger = _cursor.getString(_Cend_trigger);
              }
              final Long _tmpEndTimestamp;
              if (_cursor.isNull(_Cend_timestamp)) {
                _tmpEndTimestamp = null;
              } else {
                _tmpEndTimestamp = _cursor.getLong(_Cend_timestamp);
              }
              final Long _tmpEndCellularUp;
              if (_cursor.isNull(_Cend_up)) {
                _tmpEndCellularUp = null;
              } else {
                _tmpEndCellularUp = _cursor.getLong(_Cend_up);
              }
              final Long _tmpEndCellularDown;
              if (_cursor.isNull(_Cend_down)) {
                _tmpEndCellularDown = null;
              } else {
                _tmpEndCellularDown = _cursor.getLong(_Cend_down);
              }
              final Long _tmpEndTotalUp;
              if (_cursor.isNull(_Cend_total_up)) {
                _tmpEndTotalUp = null;
              } else {
                _tmpEndTotalUp = _cursor.getLong(_Cend_total_up);
              }
              final Long _tmpEndTotalDown;
              if (_cursor.isNull(_Cend_total_down)) {
                _tmpEndTotalDown = null;
              } else {
                _tmpEndTotalDown = _cursor.getLong(_Cend_total_down);
              }
              _item = new DbUsageRecord(_tmpId,_tmpCellularInterfaces,_tmpBootId,_tmpBootTimestamp,_tmpCellularSum,_tmpTotalSum,_tmpStartTrigger,_tmpStartTimestamp,_tmpStartCellularUp,_tmpStartCellularDown,_tmpStartTotalUp,_tmpStartTotalDown,_tmpEndTrigger,_tmpEndTimestamp,_tmpEndCellularUp,_tmpEndCellularDown,_tmpEndTotalUp,_tmpEndTotalDown);
              var.add(_item);
            }
            return var;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }, $completion);
  }

  /**
   * Writes one record and completes with the row id that insertAndReturnId reports. Because the
   * insert uses OR REPLACE, an entity whose id is already stored replaces that row.
   */
  @Override
  public Object insert(final DbUsageRecord object, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true,
        (Callable<Long>)() -> {
          __db.beginTransaction();
          try {
            // setTransactionSuccessful is reached only if the insert returns normally, so a failed
            // insert is rolled back when endTransaction runs in the finally block.
            final long _result = __insertionAdapterOfDbUsageRecord.insertAndReturnId(object);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        }, $completion);
  }

  /**
   * Deletes the stored row whose id equals the entity's id; the other field values of the passed
   * entity play no part.
   */
  @Override
  public Object delete(final DbUsageRecord object, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true,
        (Callable<Unit>)() -> {
          __db.beginTransaction();
          try {
            // The affected-row count from handle is not used, so deleting a record that is not
            // stored still completes normally with Unit.
            __deletionAdapterOfDbUsageRecord.handle(object);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }, $completion);
  }

  /**
   * Deletes every row whose id is in the list with one DELETE ... IN statement. For example, ids
   * [4, 9, 12] build "DELETE FROM usage_record WHERE id IN (?,?,?)" and bind 4, 9 and 12 to
   * placeholders 1, 2 and 3. A repeated id still matches its row once, and ids with no stored row
   * are ignored.
   */
  @Override
  public Object deleteByIds(final List<Long> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true,
        (Callable<Unit>)() -> {
          final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
          _stringBuilder.append("DELETE FROM usage_record WHERE id IN (");
          final int _inputSize = ids.size();
          // appendPlaceholders writes one comma-separated question mark per id, so the placeholder
          // count equals ids.size().
          StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
          _stringBuilder.append(")");
          final String _sql = _stringBuilder.toString();
          // The SQL text depends on the list length, so it is compiled on each call instead of
          // through a shared statement as deleteAll does.
          final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
          int _argIndex = 1;
          // Each Long is unboxed for bindLong, so a null element throws NullPointerException
          // before the delete runs.
          for (Long _item : ids) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
          }
          // Compiling and binding happen before beginTransaction(). A failure there leaves
          // beginTransaction() and endTransaction() uncalled.
          __db.beginTransaction();
          try {
            // Running the delete inside the transaction means all the listed ids are removed
            // together or, if the statement throws, none are.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }, $completion);
  }

  /**
   * Returns the sum of cellular_sum over all rows. For example, rows holding 100, 250 and 0 give
   * 350.
   */
  @Override
  public Object getTotalCellularSum(final Continuation<? super Long> $completion) {
    // sum over zero rows is NULL in SQL, and COALESCE turns it into 0, so an empty table reports 0
    // instead of a NULL result.
    final String _sql = "SELECT COALESCE(sum(cellular_sum), 0) FROM usage_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        (Callable<Long>)() -> {
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Long _result;
            // The aggregate always produces one row, so the 0L in the else branch applies only if
            // the cursor has no row.
            if (_cursor.moveToFirst()) {
              final long _tmp;
              _tmp = _cursor.getLong(0);
              _result = _tmp;
            } else {
              _result = 0L;
            }
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }, $completion);
  }

  /**
   * Returns at most limit records, newest start_timestamp first, whether completed or not. For
   * example, limit 5 with 3 stored rows returns all 3, newest first.
   */
  @Override
  public Object getLatestRecords(final int limit, final Continuation<? super List<DbUsageRecord>> $completion) {
    // Sorting DESC before the LIMIT makes the limit keep the rows with the largest start_timestamp
    // values.
    final String _sql = "SELECT * FROM usage_record ORDER BY start_timestamp DESC LIMIT ?";
    // The query has one parameter, so the pooled query is acquired with an argument count of 1 and
    // the limit is bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound before the callable is scheduled. SQLite treats a negative LIMIT as no
    // upper bound, so a negative value returns every row.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        (Callable<List<DbUsageRecord>>)() -> {
          Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Uses the same lookup and mapping as the other list readers; only the ordering and
            // the bound limit differ.
            final int _Cid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _Ccellular_interfaces = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_interfaces");
            final int _Cboot_id = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_id");
            final int _Cboot_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "boot_timestamp_ms");
            final int _Ccellular_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "cellular_sum");
            final int _Ctotal_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum");
            final int _Cstart_trigger = CursorUtil.getColumnIndexOrThrow(_cursor, "start_trigger");
            final int _Cstart_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_timestamp");
            final int _Cstart_up = CursorUtil.getColumnIndexOrThrow(_cursor, "start_cell_up");
            final int _Cstart_down = CursorUtil.getColumnIndexOrThrow(_cursor, "start_cell_down");
            final int _Cstart_total_up = CursorUtil.getColumnIndexOrThrow(_cursor, "start_total_up");
            final int _Cstart_total_down = CursorUtil.getColumnIndexOrThrow(_cursor, "start_total_down");
            final int _Cend_trigger = CursorUtil.getColumnIndexOrThrow(_cursor, "end_trigger");
            final int _Cend_timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "end_timestamp");
            final int _Cend_up = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cell_up");
            final int _Cend_down = CursorUtil.getColumnIndexOrThrow(_cursor, "end_cell_down");
            final int _Cend_total_up = CursorUtil.getColumnIndexOrThrow(_cursor, "end_total_up");
            final int _Cend_total_down = CursorUtil.getColumnIndexOrThrow(_cursor, "end_total_down");
            final List<DbUsageRecord> var = new ArrayList<DbUsageRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DbUsageRecord _item;
              final Long _tmpId;
              if (_cursor.isNull(_Cid)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_Cid);
              }
              final String _tmpCellularInterfaces;
              if (_cursor.isNull(_Ccellular_interfaces)) {
                _tmpCellularInterfaces = null;
              } else {
                _tmpCellularInterfaces = _cursor.getString(_Ccellular_interfaces);
              }
              final int _tmpBootId;
              _tmpBootId = _cursor.getInt(_Cboot_id);
              final long _tmpBootTimestamp;
              _tmpBootTimestamp = _cursor.getLong(_Cboot_timestamp);
              final long _tmpCellularSum;
              _tmpCellularSum = _cursor.getLong(_Ccellular_sum);
              final long _tmpTotalSum;
              _tmpTotalSum = _cursor.getLong(_Ctotal_sum);
              final String _tmpStartTrigger;
              if (_cursor.isNull(_Cstart_trigger)) {
                _tmpStartTrigger = null;
              } else {
                _tmpStartTrigger = _cursor.getString(_Cstart_trigger);
              }
              final long _tmpStartTimestamp;
              _tmpStartTimestamp = _cursor.getLong(_Cstart_timestamp);
              final long _tmpStartCellularUp;
              _tmpStartCellularUp = _cursor.getLong(_Cstart_up);
              final long _tmpStartCellularDown;
              _tmpStartCellularDown = _cursor.getLong(_Cstart_down);
              final long _tmpStartTotalUp;
              _tmpStartTotalUp = _cursor.getLong(_Cstart_total_up);
              final long _tmpStartTotalDown;
              _tmpStartTotalDown = _cursor.getLong(_Cstart_total_down);
              final String _tmpEndTrigger;
              if (_cursor.isNull(_Cend_trigger)) {
                _tmpEndTrigger = null;
              } else {
                _tmpEndTrigger = _cursor.getString(_Cend_trigger);
              }
              final Long _tmpEndTimestamp;
              if (_cursor.isNull(_Cend_timestamp)) {
                _tmpEndTimestamp = null;
              } else {
                _tmpEndTimestamp = _cursor.getLong(_Cend_timestamp);
              }
              final Long _tmpEndCellularUp;
              if (_cursor.isNull(_Cend_up)) {
                _tmpEndCellularUp = null;
              } else {
                _tmpEndCellularUp = _cursor.getLong(_Cend_up);
              }
              final Long _tmpEndCellularDown;
              if (_cursor.isNull(_Cend_down)) {
                _tmpEndCellularDown = null;
              } else {
                _tmpEndCellularDown = _cursor.getLong(_Cend_down);
              }
              final Long _tmpEndTotalUp;
              if (_cursor.isNull(_Cend_total_up)) {
                _tmpEndTotalUp = null;
              } else {
                _tmpEndTotalUp = _cursor.getLong(_Cend_total_up);
              }
              final Long _tmpEndTotalDown;
              if (_cursor.isNull(_Cend_total_down)) {
                _tmpEndTotalDown = null;
              } else {
                _tmpEndTotalDown = _cursor.getLong(_Cend_total_down);
              }
              _item = new DbUsageRecord(_tmpId,_tmpCellularInterfaces,_tmpBootId,_tmpBootTimestamp,_tmpCellularSum,_tmpTotalSum,_tmpStartTrigger,_tmpStartTimestamp,_tmpStartCellularUp,_tmpStartCellularDown,_tmpStartTotalUp,_tmpStartTotalDown,_tmpEndTrigger,_tmpEndTimestamp,_tmpEndCellularUp,_tmpEndCellularDown,_tmpEndTotalUp,_tmpEndTotalDown);
              var.add(_item);
            }
            return var;
          } finally {
            _cursor.close();
            _statement.release();
          }
        }, $completion);
  }
}
