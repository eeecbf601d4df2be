/*
 * Implements EventDao with Room's runtime classes over the event table, each method a suspending
 * call run through CoroutinesRoom that completes through its Continuation. Writes go through an
 * insert adapter, a delete-by-id adapter and a shared delete-all statement, all built once in the
 * constructor and each used inside its own transaction. Events are read back per app id, as full
 * rows or as a count, with the state column stored as its enum constant's name.
 */
package app.database;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of [EventDao] over the `event` table of AppBraroRiaDb.
 */
public final class EventDao2 implements EventDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DbEvent> insertEvent;
    private final EntityDeletionOrUpdateAdapter<DbEvent> deleteEvent;
    private final SharedSQLiteStatement deleteAll;

    public EventDao2(RoomDatabase db) {
        database = db;
        insertEvent = new EntityInsertionAdapter<DbEvent>(db) {
            @Override
            public String createQuery() {
                // OR ABORT: a conflicting row makes the insert fail with an exception instead of
                // replacing the stored row, unlike the inserts into the application table.
                return "INSERT OR ABORT INTO `event` (`id`,`app_id`,`timestampMs`,`state`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbEvent event) {
                if (event.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, event.getId());
                statement.bindLong(2, event.getAppId());
                statement.bindLong(3, event.getTimestampMs());
                // The state is stored as its enum name, and findByAppId reads it back with
                // valueOf, so renaming a constant makes older rows fail to load with
                // IllegalArgumentException.
                statement.bindString(4, event.getState().name());
            }
        };
        // Deletes match on id alone; an event with a null id binds NULL, and id = NULL matches no
        // row, so such an event deletes nothing.
        deleteEvent = new EntityDeletionOrUpdateAdapter<DbEvent>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `event` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbEvent event) {
                if (event.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, event.getId());
            }
        };
        deleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM event";
            }
        };
    }

    @Override
    public Object insert(DbEvent event, Continuation<? super Long> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    long id = insertEvent.insertAndReturnId(event);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object insertAll(List<DbEvent> events, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // All events go in one transaction: if one insert aborts, the exception skips
                // setTransactionSuccessful and endTransaction rolls back the earlier inserts, so
                // the list is stored whole or not at all.
                database.beginTransaction();
                try {
                    insertEvent.insert(events);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object delete(List<DbEvent> events, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Each event in the list deletes its row by id within one transaction; an
                    // event whose row is already gone changes nothing.
                    deleteEvent.handleMultiple(events);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public Object clear(Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Released in finally so that the compiled statement can serve the next clear,
                // even when the delete throws.
                SupportSQLiteStatement stmt = deleteAll.acquire();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAll.release(stmt);
                }
            }
        }, cont);
    }

    @Override
    public Object findByAppId(long appId, Continuation<? super List<DbEvent>> cont) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE app_id = ?", 1);
        query.bindLong(1, appId);
        CancellationSignal cs = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cs, new Callable<List<DbEvent>>() {
            @Override
            public List<DbEvent> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are resolved once, before the loop, rather than for each row;
                    // a missing column throws.
                    int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int app = CursorUtil.getColumnIndexOrThrow(cursor, "app_id");
                    int time = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMs");
                    int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    // Sized from the cursor's count; an app with no events gives an empty list.
                    List<DbEvent> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new DbEvent(cursor.isNull(id) ? null : cursor.getLong(id), cursor.getLong(app),
                                cursor.getLong(time), DbEvent.EventState.valueOf(cursor.getString(state))));
                    }
                    return result;
                } finally {
                    cursor.close();
                    // Releasing returns the query to Room's pool; each call acquires a fresh one.
                    query.release();
                }
            }
        }, cont);
    }

    @Override
    public Object countByAppId(long appId, Continuation<? super Integer> cont) {
        // COUNT yields exactly one row, so moveToFirst succeeds and an app with no events gives 0
        // from the count itself; the fallback 0 covers only a cursor with no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM event WHERE app_id = ?", 1);
        query.bindLong(1, appId);
        CancellationSignal cs = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cs, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, cont);
    }

    /**
     * Empty: this class converts the enum state by name itself, so Room needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
