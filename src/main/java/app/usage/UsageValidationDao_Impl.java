/*
 * Room-backed access to the usage_validation table, exposed as coroutine calls. The constructor
 * prepares reusable statements once. Each write binds its arguments and runs inside an explicit
 * database transaction. Shared statements are released afterwards. Each read acquires a pooled
 * query, maps cursor rows to DbUsageValidationRecord and releases cursor and query in finally.
 * Each DAO method hands its work to CoroutinesRoom.execute with the caller's continuation and
 * returns what that call yields. Reads fetch a row count, one record by interfaces string and boot
 * id, or the five newest records.
 */
package app.usage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The RoomDatabase passed in owns the connection, and every statement below is built against it.
 */
public final class UsageValidationDao_Impl implements DbUsageValidationDao {
    private final RoomDatabase database;
    /**
     * Shared INSERT OR REPLACE statement: a row that conflicts on a unique key is removed and
     * replaced instead of failing the insert.
     */
    private final EntityInsertionAdapter<DbUsageValidationRecord> insertionAdapter;
    /**
     * Prepared UPDATE adapter that targets the row by cellular_interfaces.
     */
    private final EntityDeletionOrUpdateAdapter<DbUsageValidationRecord> updateAdapter;
    /**
     * SharedSQLiteStatement instances are compiled once and handed out by acquire; each use must
     * release them so the next caller can reuse the statement.
     */
    private final SharedSQLiteStatement deleteByBootIdStatement;
    private final SharedSQLiteStatement deleteBeforeStatement;
    private final SharedSQLiteStatement clearStatement;

    public UsageValidationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DbUsageValidationRecord>(database) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indexes 1 to 9 used in bind below.
                return "INSERT OR REPLACE INTO `usage_validation` (`cellular_interfaces`,`boot_id`,`boot_timestamp_ms`,`trigger`,`timestamp`,`cell_up`,`cell_down`,`total_up`,`total_down`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbUsageValidationRecord record) {
                // Nullable text columns go through bindNull, so bindString is never handed a null;
                // numeric fields bind directly.
                if (record.getCellularInterfaces() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getCellularInterfaces());
                }
                statement.bindLong(2, record.getBootId());
                statement.bindLong(3, record.getBootTimestamp());
                if (record.getTrigger() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getTrigger());
                }
                statement.bindLong(5, record.getTimestamp());
                statement.bindLong(6, record.getCellularUp());
                statement.bindLong(7, record.getCellularDown());
                statement.bindLong(8, record.getTotalUp());
                statement.bindLong(9, record.getTotalDown());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DbUsageValidationRecord>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement and undo its changes;
                // the tenth placeholder is the WHERE key.
                return "UPDATE OR ABORT `usage_validation` SET `cellular_interfaces` = ?,`boot_id` = ?,`boot_timestamp_ms` = ?,`trigger` = ?,`timestamp` = ?,`cell_up` = ?,`cell_down` = ?,`total_up` = ?,`total_down` = ? WHERE `cellular_interfaces` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbUsageValidationRecord record) {
                if (record.getCellularInterfaces() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getCellularInterfaces());
                }
                statement.bindLong(2, record.getBootId());
                statement.bindLong(3, record.getBootTimestamp());
                if (record.getTrigger() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getTrigger());
                }
                statement.bindLong(5, record.getTimestamp());
                statement.bindLong(6, record.getCellularUp());
                statement.bindLong(7, record.getCellularDown());
                statement.bindLong(8, record.getTotalUp());
                statement.bindLong(9, record.getTotalDown());
                // Index 10 feeds the WHERE clause with the same value as index 1, so the row is
                // matched by its interfaces string; a null there matches no row, because NULL =
                // NULL is not true in SQL.
                if (record.getCellularInterfaces() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, record.getCellularInterfaces());
                }
            }
        };
        this.deleteByBootIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM usage_validation WHERE boot_id != ?";
            }
        };

        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Strict less-than: with 100 bound, a row at 99 is deleted and a row at 100 is
                // kept.
                return "DELETE FROM usage_validation WHERE timestamp < ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM usage_validation";
            }
        };
    }

    /**
     * The table needs no TypeConverter classes, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final DbUsageValidationRecord record, Continuation<? super Long> continuation) {
        // The true flag marks this as transactional work for CoroutinesRoom; the callable still
        // opens and closes the transaction itself.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                UsageValidationDao_Impl.this.database.beginTransaction();
                try {
                    // Returns the new row id; setTransactionSuccessful runs only if the insert did
                    // not throw, so a failure is rolled back when endTransaction runs.
                    long insertedId = UsageValidationDao_Impl.this.insertionAdapter.insertAndReturnId(record);
                    UsageValidationDao_Impl.this.database.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    // Runs on success and on failure so the transaction is always closed.
                    UsageValidationDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    // Removes every record whose boot id differs from the given one.
    @Override
    public Object deleteByBootId(final int bootId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = UsageValidationDao_Impl.this.deleteByBootIdStatement.acquire();
                // Bound before the transaction opens; with bootId 7, rows of boots 3 and 9 are
                // removed and rows of boot 7 stay.
                statement.bindLong(1, bootId);
                UsageValidationDao_Impl.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns the affected row count, which is discarded here.
                    statement.executeUpdateDelete();
                    UsageValidationDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UsageValidationDao_Impl.this.database.endTransaction();
                    // Releasing after endTransaction returns the shared statement for reuse even
                    // when the delete throws.
                    UsageValidationDao_Impl.this.deleteByBootIdStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBefore(final long timestamp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = UsageValidationDao_Impl.this.deleteBeforeStatement.acquire();
                // Rows whose timestamp is below this value are removed in one statement.
                statement.bindLong(1, timestamp);
                UsageValidationDao_Impl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    UsageValidationDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UsageValidationDao_Impl.this.database.endTransaction();
                    // Same release rule as deleteByBootId: the statement goes back after the
                    // transaction closes.
                    UsageValidationDao_Impl.this.deleteBeforeStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Nothing to bind: the statement removes every row of the table.
                SupportSQLiteStatement statement = UsageValidationDao_Impl.this.clearStatement.acquire();
                UsageValidationDao_Impl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    UsageValidationDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UsageValidationDao_Impl.this.database.endTransaction();
                    UsageValidationDao_Impl.this.clearStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        // Zero placeholders, so the pooled query needs no bindings.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM usage_validation", 0);
        // The signal lets Room cancel the running query if the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false: a read, run without the transaction flag.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // count(*) always yields one row; the 0 fallback covers an empty cursor
                    // anyway.
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    } else {
                        return 0;
                    }
                } finally {
                    cursor.close();
                    // The query object is pooled, so it is released only after the cursor is
                    // closed.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findRecord(String exceptInterfaces, int currentBootId, final Continuation<? super DbUsageValidationRecord> continuation) {
        // Two placeholders: the interfaces string and the boot id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM usage_validation WHERE cellular_interfaces=? AND boot_id=?", 2);
        // exceptInterfaces is compared for equality. A null argument binds NULL, and
        // cellular_interfaces=NULL is never true in SQL, so the result is then null.
        if (exceptInterfaces == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, exceptInterfaces);
        }
        query.bindLong(2, currentBootId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<DbUsageValidationRecord>() {
            @Override
            public DbUsageValidationRecord call() {
                DbUsageValidationRecord record = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are looked up by name from the SELECT * cursor; a missing
                    // column throws instead of reading a wrong index.
                    int cellularInterfaces = CursorUtil.getColumnIndexOrThrow(cursor, "cellular_interfaces");
                    int bootId = CursorUtil.getColumnIndexOrThrow(cursor, "boot_id");
                    int bootTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "boot_timestamp_ms");
                    int trigger = CursorUtil.getColumnIndexOrThrow(cursor, "trigger");
                    int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int cellularUp = CursorUtil.getColumnIndexOrThrow(cursor, "cell_up");
                    int cellularDown = CursorUtil.getColumnIndexOrThrow(cursor, "cell_down");
                    int totalUp = CursorUtil.getColumnIndexOrThrow(cursor, "total_up");
                    int totalDown = CursorUtil.getColumnIndexOrThrow(cursor, "total_down");

                    // Only the first matching row is used; with no match, record stays null and
                    // null is returned.
                    if (cursor.moveToFirst()) {
                        // Only the two text columns are checked for NULL; the numeric ones are
                        // read directly.
                        String cellularInterfacesText = cursor.isNull(cellularInterfaces) ? null : cursor.getString(cellularInterfaces);
                        int bootIdValue = cursor.getInt(bootId);
                        long bootTimestampMs = cursor.getLong(bootTimestamp);
                        String triggerText = cursor.isNull(trigger) ? null : cursor.getString(trigger);
                        long timestampMs = cursor.getLong(timestamp);
                        long cellularUpByteCount = cursor.getLong(cellularUp);
                        long cellularDownByteCount = cursor.getLong(cellularDown);
                        long totalUpByteCount = cursor.getLong(totalUp);
                        long totalDownByteCount = cursor.getLong(totalDown);
                        record = new DbUsageValidationRecord(cellularInterfacesText, bootIdValue, bootTimestampMs, triggerText, timestampMs, cellularUpByteCount, cellularDownByteCount, totalUpByteCount, totalDownByteCount);
                    }

                    // Returned from inside try, so the finally below still closes the cursor and
                    // releases the query.
                    return record;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<DbUsageValidationRecord>> continuation) {
        // Newest five by timestamp: with stored timestamps 10, 50, 30, 70, 20, 60 the list is 70,
        // 60, 50, 30, 20, and 10 is dropped.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM usage_validation ORDER BY timestamp DESC LIMIT 5", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<List<DbUsageValidationRecord>>() {
            @Override
            public List<DbUsageValidationRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int cellularInterfaces = CursorUtil.getColumnIndexOrThrow(cursor, "cellular_interfaces");
                    int bootId = CursorUtil.getColumnIndexOrThrow(cursor, "boot_id");
                    int bootTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "boot_timestamp_ms");
                    int trigger = CursorUtil.getColumnIndexOrThrow(cursor, "trigger");
                    int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int cellularUp = CursorUtil.getColumnIndexOrThrow(cursor, "cell_up");
                    int cellularDown = CursorUtil.getColumnIndexOrThrow(cursor, "cell_down");
                    int totalUp = CursorUtil.getColumnIndexOrThrow(cursor, "total_up");
                    int totalDown = CursorUtil.getColumnIndexOrThrow(cursor, "total_down");
                    // Presized to the cursor's row count, at most 5; an empty table yields an
                    // empty list, never null.
                    List<DbUsageValidationRecord> result = new ArrayList<>(cursor.getCount());

                    // A fresh cursor sits before the first row, so this loop visits every returned
                    // row in the query's order.
                    while (cursor.moveToNext()) {
                        String cellularInterfacesText = cursor.isNull(cellularInterfaces) ? null : cursor.getString(cellularInterfaces);
                        int bootIdValue = cursor.getInt(bootId);
                        long bootTimestampMs = cursor.getLong(bootTimestamp);
                        String triggerText = cursor.isNull(trigger) ? null : cursor.getString(trigger);
                        long timestampMs = cursor.getLong(timestamp);
                        long cellularUpByteCount = cursor.getLong(cellularUp);
                        long cellularDownByteCount = cursor.getLong(cellularDown);
                        long totalUpByteCount = cursor.getLong(totalUp);
                        long totalDownByteCount = cursor.getLong(totalDown);

                        DbUsageValidationRecord record = new DbUsageValidationRecord(cellularInterfacesText, bootIdValue, bootTimestampMs, triggerText, timestampMs, cellularUpByteCount, cellularDownByteCount, totalUpByteCount, totalDownByteCount);
                        result.add(record);
                    }

                    return result;
                } finally {
                    cursor.close();
                    // Cursor first, then the pooled query, as in the other reads.
                    query.release();
                }
            }
        }, continuation);
    }
}
