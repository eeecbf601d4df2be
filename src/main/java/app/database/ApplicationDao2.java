/*
 * Implements ApplicationDao with Room's runtime classes over the application table, each method a
 * suspending call run through CoroutinesRoom that completes through the given Continuation. Writes
 * use an insert adapter and two shared delete statements, built once in the constructor, reused,
 * and each run inside its own transaction. Reads acquire a pooled query, bind its arguments, and
 * map rows by column name through read and text, then close the cursor and release the query.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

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
 * Room's implementation of [ApplicationDao] over the `application` table of AppBraroRiaDb.
 */
public final class ApplicationDao2 implements ApplicationDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DbApplication> insertApplication;
    private final SharedSQLiteStatement deleteAll;
    private final SharedSQLiteStatement deleteById;

    public ApplicationDao2(RoomDatabase db) {
        database = db;
        insertApplication = new EntityInsertionAdapter<DbApplication>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE: a row that conflicts on a key or unique column is deleted and the
                // new one written, so inserting an app again overwrites its stored row instead of
                // failing.
                return "INSERT OR REPLACE INTO `application` (`id`,`package_name`,`name`,`version`,`md5`,`sha1`,`sha256`,`installationTimeMs`,`installedBy`,`app_metadata`,`app_metadata_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the entity's values to placeholders 1 to 11 in the column order of the query
            // above; changing one means changing the other.
            @Override
            public void bind(SupportSQLiteStatement statement, DbApplication app) {
                // The id is boxed and may be null; unboxing it for bindLong would throw, so a null
                // id binds NULL instead.
                if (app.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, app.getId());
                // The package name is bound directly, so it must not be null.
                statement.bindString(2, app.getPackageName());
                bindText(statement, 3, app.getName());
                bindText(statement, 4, app.getVersion());
                bindText(statement, 5, app.getMd5());
                bindText(statement, 6, app.getSha1());
                bindText(statement, 7, app.getSha256());
                if (app.getInstalledTimeMs() == null) statement.bindNull(8);
                else statement.bindLong(8, app.getInstalledTimeMs());
                bindText(statement, 9, app.getInstalledBy());
                bindText(statement, 10, app.getAppMetadata());
                statement.bindLong(11, app.getAppMetadataVersion());
            }
        };
        deleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM application";
            }
        };
        deleteById = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM application WHERE id = ?";
            }
        };
    }

    /**
     * bindString does not take null, so nullable text goes through here and is stored as SQL NULL.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindString(index, value);
    }

    @Override
    public Object insert(DbApplication dbApplication, Continuation<? super Long> cont) {
        // The transaction makes the insert atomic; endTransaction in finally rolls it back if
        // insertAndReturnId throws before setTransactionSuccessful is reached.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    long id = insertApplication.insertAndReturnId(dbApplication);
                    database.setTransactionSuccessful();
                    return id;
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
                // The shared statement is compiled once and reused; releasing it in finally hands
                // it back even when the delete throws, so later clear calls can acquire it.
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
    public Object findByPackageName(String packageName, Continuation<? super DbApplication> cont) {
        // LIMIT 1 keeps one row when several share the package name; no match gives null from
        // first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM application WHERE package_name = ? LIMIT 1", 1);
        query.bindString(1, packageName);
        return first(query, cont);
    }

    @Override
    public Object findByHashes(String md5, String sha1, String sha256, String packageName, Continuation<? super DbApplication> cont) {
        // All four values must equal the stored row's; a row with a NULL hash never matches,
        // because = with NULL is not true in SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM application WHERE md5 = ? AND sha1 = ? AND sha256 = ? AND package_name = ? LIMIT 1", 4);
        query.bindString(1, md5);
        query.bindString(2, sha1);
        query.bindString(3, sha256);
        query.bindString(4, packageName);
        return first(query, cont);
    }

    @Override
    public Object getAll(Continuation<? super List<DbApplication>> cont) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM application", 0);
        // The cancellation signal lets a cancelled coroutine abort the running query.
        CancellationSignal cs = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cs, new Callable<List<DbApplication>>() {
            @Override
            public List<DbApplication> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An empty table gives an empty list, not null.
                    List<DbApplication> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(read(cursor));
                    }
                    return result;
                } finally {
                    cursor.close();
                    // This returns the pooled query, so each call acquires its own query and must
                    // not use it again afterwards.
                    query.release();
                }
            }
        }, cont);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement stmt = deleteById.acquire();
                stmt.bindLong(1, id);
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteById.release(stmt);
                }
            }
        }, cont);
    }

    /**
     * Shared by the two finders: runs the query and returns the first row mapped by read, or null
     * when nothing matches.
     */
    private Object first(RoomSQLiteQuery query, Continuation<? super DbApplication> cont) {
        CancellationSignal cs = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cs, new Callable<DbApplication>() {
            @Override
            public DbApplication call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() ? read(cursor) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, cont);
    }

    /**
     * Looks columns up by name, so the mapping holds for whatever column order SELECT * returns,
     * and a missing column throws. The nullable id and time are checked with isNull because
     * getLong cannot return null.
     */
    private static DbApplication read(Cursor cursor) {
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int time = CursorUtil.getColumnIndexOrThrow(cursor, "installationTimeMs");
        return new DbApplication(
                cursor.isNull(id) ? null : cursor.getLong(id),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "package_name")),
                text(cursor, "name"),
                text(cursor, "version"),
                text(cursor, "md5"),
                text(cursor, "sha1"),
                text(cursor, "sha256"),
                cursor.isNull(time) ? null : cursor.getLong(time),
                text(cursor, "installedBy"),
                text(cursor, "app_metadata"),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "app_metadata_version")));
    }

    private static String text(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * No type converters are needed: every column maps directly to a long, int or string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
