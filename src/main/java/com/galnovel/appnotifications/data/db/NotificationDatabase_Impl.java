/*
 * Room database with one notifications table at schema version 1. createOpenHelper wraps a
 * RoomOpenHelper delegate, which creates, drops, validates and opens that table, in the SQLite
 * helper that the configuration's factory makes. On open, the delegate keeps the database and
 * starts the invalidation tracker on the notifications table. The DAO is built lazily and is
 * handed this database. clearAllTables empties the table in a transaction off the main thread,
 * then checkpoints and vacuums the file.
 */
package com.galnovel.appnotifications.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notification4.NotificationDao;
import app.notification4.NotificationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room opens the schema at version 1, with one table of app notifications. The DAO is created
 * lazily, at most once, under this instance's lock.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built DAO; it stays null
     * until the first call to notificationDao().
     */
    private volatile NotificationDao notificationDao;

    @Override
    public NotificationDao notificationDao() {
        // Double-checked locking: the unlocked read serves every call after the first, and the
        // second check under the lock keeps two racing first callers from each building a DAO.
        if (notificationDao != null) {
            return notificationDao;
        } else {
            synchronized(this) {
                if(notificationDao == null) {
                    notificationDao = new NotificationDao_Impl(this);
                }
                return notificationDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so the tracker watches only the notifications table
        // and reports writes to observers by that name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notifications");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version that Room compares with the version stored in the file to
        // decide whether to create, migrate or keep it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns must match the ones listed in onValidateSchema, or validation
                // fails when an existing file is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `eventType` TEXT NOT NULL, `raisedUtcMs` INTEGER NOT NULL, `timeline` TEXT NOT NULL, `detail` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash so that a later open can compare it with the one passed
                // to RoomOpenHelper below; a mismatch means the file's schema differs from this
                // code's.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c1f0e9a5b7d4e2f8a6c0b1d2e3f4a5b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `notifications`");
                // mCallbacks holds the callbacks added through the database builder and is null
                // when none were added.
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
                // The opened database is kept on this instance before the tracker sets up its
                // bookkeeping in it and the builder's callbacks run.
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
            }

            // After any migration, Room removes leftover FTS sync triggers; this schema declares
            // no FTS table.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
                // The arguments are name, type, NOT NULL, position in the primary key (1 for id, 0
                // for columns outside it), default value (none), and a flag marking the column as
                // declared by the entity.
                _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columns.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
                _columns.put("raisedUtcMs", new TableInfo.Column("raisedUtcMs", "INTEGER", true, 0, null, 1));
                _columns.put("timeline", new TableInfo.Column("timeline", "TEXT", true, 0, null, 1));
                _columns.put("detail", new TableInfo.Column("detail", "TEXT", true, 0, null, 1));
                _columns.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                _columns.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                final TableInfo _info = new TableInfo("notifications", _columns, new HashSet<TableInfo.ForeignKey>(0),
                        new HashSet<TableInfo.Index>(0));
                final TableInfo _existing = TableInfo.read(_db, "notifications");
                if (! _info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(app.notification4.NotificationEntity).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3c1f0e9a5b7d4e2f8a6c0b1d2e3f4a5b", "9e8d7c6b5a4f3e2d1c0b9a8f7e6d5c4b");
        // The file name comes from the configuration; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Deletes inside a transaction; endTransaction in finally rolls back if the delete
            // throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete: a full WAL checkpoint moves written pages into the
            // main file, and VACUUM then shrinks it, but only outside a transaction, where SQLite
            // allows it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so no specs are required below.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the type converters the DAO requires, so Room can check that each one was supplied
        // to the builder.
        _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
