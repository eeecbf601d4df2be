/*
 * Defines and checks the SQLite schema for two tables, `application` and `event`, where each event
 * row points at an application row through `app_id`. The open helper creates both tables and
 * Room's master row on first create. On every open it enables foreign keys and starts the
 * invalidation tracker, and it compares the live schema with the expected one, failing on the
 * first table that differs. Each DAO getter lazily builds one instance and keeps it for the life
 * of this database object. `clearAllTables` empties both tables in one transaction and then
 * checkpoints and compacts the file.
 */
package com.galnovel.secure.braroria.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.ApplicationDao;
import app.database.ApplicationDao2;
import app.database.EventDao;
import app.database.EventDao2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppBraroRiaDb_Impl extends AppBraroRiaDb {
    /**
     * Despite its name this field holds the `ApplicationDao`. It is volatile so that the unlocked
     * first read in `getInstallEventDao` sees an instance fully published by another thread.
     */
    private volatile ApplicationDao eventDao;

    /**
     * Holds the `EventDao`. It is volatile for the same unlocked fast-path read in
     * `getInstallStatusDao`.
     */
    private volatile EventDao statusDao;

    @Override
    public ApplicationDao getInstallEventDao() {
        // Double-checked locking: once the field is set, callers skip the lock. The second null
        // check inside the lock stops two threads that both saw null from building two instances.
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                if(eventDao == null) {
                    eventDao = new ApplicationDao2(this);
                }
                return eventDao;
            }
        }
    }

    @Override
    public EventDao getInstallStatusDao() {
        // Uses the same double-checked pattern as `getInstallEventDao`, with its own field but the
        // same lock on this object.
        if (statusDao != null) {
            return statusDao;
        } else {
            synchronized(this) {
                if(statusDao == null) {
                    statusDao = new EventDao2(this);
                }
                return statusDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow or view tables. The tracker therefore
        // watches only the two table names passed next, and these must match the `CREATE TABLE`
        // names for changes to be observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "application","event");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version. `RoomOpenHelper` compares it with
        // the file's stored version to choose between create and migrate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `application` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `package_name` TEXT NOT NULL, `name` TEXT, `version` TEXT, `md5` TEXT, `sha1` TEXT, `sha256` TEXT, `installationTimeMs` INTEGER, `installedBy` TEXT, `app_metadata` TEXT, `app_metadata_version` INTEGER NOT NULL)");
                // This unique index rejects a second row with the same package name and the same
                // three hashes. SQLite treats NULLs as distinct here, so two rows for one package
                // whose hashes are all null do not collide.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_application_package_name_sha256_sha1_md5` ON `application` (`package_name`, `sha256`, `sha1`, `md5`)");
                // Once foreign keys are enabled in `onOpen`, `app_id` must name an existing
                // `application.id`. With NO ACTION, deleting an application that still has events
                // fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_id` INTEGER NOT NULL, `timestampMs` INTEGER NOT NULL, `state` TEXT NOT NULL, FOREIGN KEY(`app_id`) REFERENCES `application`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // This index lets lookups by `app_id` and the foreign-key checks on application
                // deletes avoid scanning the whole event table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_app_id` ON `event` (`app_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in the row with id 42. On later opens
                // `RoomOpenHelper` compares it with the hash passed to its constructor below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f37ab76483523462c2c0e1b9b82c65e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `application`");
                _db.execSQL("DROP TABLE IF EXISTS `event`");
                // `mCallbacks` is null-checked before each loop, so the notification is skipped
                // when no callbacks are held.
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
                // `mDatabase` is assigned before the tracker is set up and the callbacks run, so
                // both see the opened database.
                mDatabase = _db;
                // SQLite leaves foreign-key enforcement off for each new connection, so it is
                // switched on at every open. Without it, `event.app_id` is not checked.
                _db.execSQL("PRAGMA foreign_keys = ON");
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

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Clears Room's FTS sync triggers after a migration. This schema defines no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsApplication = new HashMap<String, TableInfo.Column>(11);
                // The arguments are name, type, not-null, primary-key position, default value and
                // origin. `id` has key position 1 but not-null false, because the DDL declares no
                // NOT NULL on it.
                _columnsApplication.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsApplication.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsApplication.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsApplication.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                _columnsApplication.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, 1));
                _columnsApplication.put("sha1", new TableInfo.Column("sha1", "TEXT", false, 0, null, 1));
                _columnsApplication.put("sha256", new TableInfo.Column("sha256", "TEXT", false, 0, null, 1));
                _columnsApplication.put("installationTimeMs", new TableInfo.Column("installationTimeMs", "INTEGER", false, 0, null, 1));
                _columnsApplication.put("installedBy", new TableInfo.Column("installedBy", "TEXT", false, 0, null, 1));
                _columnsApplication.put("app_metadata", new TableInfo.Column("app_metadata", "TEXT", false, 0, null, 1));
                _columnsApplication.put("app_metadata_version", new TableInfo.Column("app_metadata_version", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApplication = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApplication = new HashSet<TableInfo.Index>(1);
                _indicesApplication.add(new TableInfo.Index("index_application_package_name_sha256_sha1_md5", true, Arrays.asList("package_name", "sha256", "sha1", "md5"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoApplication = new TableInfo("application", _columnsApplication, _foreignKeysApplication, _indicesApplication);
                final TableInfo _existingApplication = TableInfo.read(_db, "application");
                // Equality covers columns, foreign keys and indices. On a mismatch the result
                // carries both the expected and the found descriptions, and the `event` table is
                // not checked.
                if (! _infoApplication.equals(_existingApplication)) {
                    return new RoomOpenHelper.ValidationResult(false, "application(com.galnovel.secure.braroria.data.db.DbApplication).\n"
                            + " Expected:\n" + _infoApplication + "\n"
                            + " Found:\n" + _existingApplication);
                }
                final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(4);
                _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsEvent.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("timestampMs", new TableInfo.Column("timestampMs", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(1);
                // Mirrors the DDL's reference from `event.app_id` to `application.id`, with NO
                // ACTION on both update and delete.
                _foreignKeysEvent.add(new TableInfo.ForeignKey("application", "NO ACTION", "NO ACTION", Arrays.asList("app_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(1);
                _indicesEvent.add(new TableInfo.Index("index_event_app_id", false, Arrays.asList("app_id"), Arrays.asList("ASC")));
                final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final TableInfo _existingEvent = TableInfo.read(_db, "event");
                if (! _infoEvent.equals(_existingEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "event(com.galnovel.secure.braroria.data.db.DbEvent).\n"
                            + " Expected:\n" + _infoEvent + "\n"
                            + " Found:\n" + _existingEvent);
                }
                // The schema is reported valid only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9f37ab76483523462c2c0e1b9b82c65e", "a64c5a6cbbab4f9c093d73a72cb0d0a8");
        // The helper is built from the configuration's context and file name with the callback
        // above. The configured factory decides which `SupportSQLiteOpenHelper` implementation is
        // used.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Deletes every row of both tables in one transaction, events first because they reference
     * applications, then checkpoints and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room's `assertNotMainThread` rejects this call on the main thread unless main-thread
        // queries were allowed, because the deletes and `VACUUM` block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `event`");
            _db.execSQL("DELETE FROM `application`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint sits in `finally`, so it runs even when a delete threw and the
            // transaction was rolled back.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run `VACUUM` inside a transaction, so the step is skipped while a
            // caller's enclosing transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet =
                new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is mapped to the converter classes its implementation needs, so Room
        // can check that those converters were supplied.
        _typeConvertersMap.put(ApplicationDao.class, ApplicationDao2.getRequiredConverters());
        _typeConvertersMap.put(EventDao.class, EventDao2.getRequiredConverters());
        return _typeConvertersMap;
    }
}
