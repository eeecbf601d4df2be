/*
 * Room's implementation of the notification store. Each write runs through CoroutinesRoom.execute
 * inside its own transaction: insert delegates to insertAll, and both deletes share one helper
 * that binds an optional cutoff. Each read acquires a pooled query, runs it off the caller with a
 * cancellation signal, maps rows by column name through read, and releases the cursor and query in
 * finally. The insert adapter and the two delete statements are built once in the constructor and
 * reused for every call.
 */
package app.notification4;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of [NotificationDao] over the `notifications` table of the app
 * notifications database.
 */
public final class NotificationDao_Impl implements NotificationDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<NotificationEntity> insertNotification;
    /**
     * Shared statements are compiled once and handed out through acquire and release, so callers
     * must release what they acquire.
     */
    private final SharedSQLiteStatement deleteOlderThan;
    private final SharedSQLiteStatement clearAll;

    public NotificationDao_Impl(RoomDatabase db) {
        database = db;
        insertNotification = new EntityInsertionAdapter<NotificationEntity>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts with an existing row replace it
                // instead of failing.
                return "INSERT OR REPLACE INTO `notifications` (`id`,`eventType`,`raisedUtcMs`,`timeline`,`detail`,`isRead`,`isArchived`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NotificationEntity entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getEventType());
                statement.bindLong(3, entity.getRaisedUtcMs());
                statement.bindString(4, entity.getTimeline());
                statement.bindString(5, entity.getDetail());
                // Booleans are stored as 1 or 0; read turns any non-zero value back into true.
                statement.bindLong(6, entity.isRead() ? 1 : 0);
                statement.bindLong(7, entity.isArchived() ? 1 : 0);
            }
        };
        deleteOlderThan = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The comparison is strict: with a cutoff of 1000, a row raised at 999 is deleted
                // and one raised at 1000 is kept.
                return "DELETE FROM notifications WHERE raisedUtcMs < ?";
            }
        };
        clearAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM notifications";
            }
        };
    }

    /**
     * The entity's columns need no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(NotificationEntity notification, Continuation<? super Unit> cont) {
        // Wrapping the one entity in a list lets single and bulk inserts share one transactional
        // path.
        return insertAll(Collections.singletonList(notification), cont);
    }

    @Override
    public Object insertAll(List<NotificationEntity> notifications, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back the whole list, so a batch is stored entirely or not at all.
                database.beginTransaction();
                try {
                    insertNotification.insert(notifications);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object getAll(Continuation<? super List<NotificationEntity>> cont) {
        // Newest first; the query has no parameters.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY raisedUtcMs DESC", 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<List<NotificationEntity>>() {
            @Override
            public List<NotificationEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An empty table gives an empty list, never null.
                    List<NotificationEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(read(cursor));
                    }
                    return result;
                } finally {
                    // Closing the cursor and releasing the query in finally returns both even when
                    // reading a row throws.
                    cursor.close();
                    query.release();
                }
            }
        }, cont);
    }

    @Override
    public Object getById(String id, Continuation<? super NotificationEntity> cont) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications WHERE id = ? LIMIT 1", 1);
        query.bindString(1, id);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<NotificationEntity>() {
            @Override
            public NotificationEntity call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Gives null when no row has the id.
                    return cursor.moveToFirst() ? read(cursor) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, cont);
    }

    @Override
    public Object deleteOlderThan(long cutoffUtcMs, Continuation<? super Unit> cont) {
        return execute(deleteOlderThan, cutoffUtcMs, cont);
    }

    @Override
    public Object clearAll(Continuation<? super Unit> cont) {
        // A null argument means nothing is bound, since this statement has no placeholder.
        return execute(clearAll, null, cont);
    }

    @Override
    public Object getCount(Continuation<? super Long> cont) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM notifications", 0);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // COUNT(*) always yields one row; 0 is only a fallback for an empty cursor.
                    return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, cont);
    }

    private Object execute(SharedSQLiteStatement statement, Long argument, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement stmt = statement.acquire();
                // Binding is skipped for statements without a parameter, such as clearAll.
                if (argument != null) {
                    stmt.bindLong(1, argument);
                }
                database.beginTransaction();
                try {
                    // The number of affected rows is not reported to the caller.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement is released only after the transaction ends, so it is not
                    // reused while still in use.
                    statement.release(stmt);
                }
            }
        }, cont);
    }

    /**
     * Column indexes are looked up by name, so this throws if a column is missing, and the integer
     * flags become booleans by comparing with zero.
     */
    private static NotificationEntity read(Cursor cursor) {
        return new NotificationEntity(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "eventType")),
                cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "raisedUtcMs")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "timeline")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "detail")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isRead")) != 0,
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isArchived")) != 0);
    }
}
