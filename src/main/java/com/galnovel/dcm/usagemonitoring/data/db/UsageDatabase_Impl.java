/*
 * A Room database with two tables. usage_record holds auto-numbered rows of start counters plus
 * optional end counters per cellular interface string. usage_validation is keyed by
 * cellular_interfaces, so it holds one row per interface string. The open helper creates the
 * schema at version 1, checks each table's columns and index when the database opens, and notifies
 * registered callbacks on create, open and destructive drop. The two DAOs are built lazily under a
 * lock and share this database. clearAllTables empties both tables in one transaction, and both
 * tables are registered with the invalidation tracker.
 */
package com.galnovel.dcm.usagemonitoring.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import app.usage9.UsageRecordDao;
import app.usage9.UsageRecordDaoImpl;
import app.usage.DbUsageValidationDao;
import app.usage.UsageValidationDao_Impl;

public final class UsageDatabase_Impl extends UsageDatabase {
  /**
   * volatile so that a DAO assigned inside the synchronized block is fully visible to threads that
   * read the field on the unlocked fast path.
   */
  private volatile UsageRecordDao usageRecordDao;

  private volatile DbUsageValidationDao usageValidationDao;

  @Override
  public UsageRecordDao usageDao() {
    // Once the DAO exists it is returned without locking. The second null check inside the lock
    // stops two threads that both saw null from creating two instances.
    if (usageRecordDao != null) {
      return usageRecordDao;
    } else {
      synchronized(this) {
        if(usageRecordDao == null) {
          usageRecordDao = new UsageRecordDaoImpl(this);
        }
        return usageRecordDao;
      }
    }
  }

  @Override
  public DbUsageValidationDao monitoringDao() {
    // Uses the same lazy, lock-guarded, create-once pattern as usageDao, so each database instance
    // has a single validation DAO.
    if (usageValidationDao != null) {
      return usageValidationDao;
    } else {
      synchronized(this) {
        if(usageValidationDao == null) {
          usageValidationDao = new UsageValidationDao_Impl(this);
        }
        return usageValidationDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. The tracker reports changes
    // only for the two tables named here.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "usage_record","usage_validation");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1. On open, the helper compares the identity string stored
    // in room_master_table with the first string passed after this delegate. The second string is
    // also accepted as a legacy identity.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. The start_ columns are NOT
        // NULL while the end_ columns are nullable, so a row can exist with only its start values
        // filled in.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usage_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cellular_interfaces` TEXT NOT NULL, `boot_id` INTEGER NOT NULL, `boot_timestamp_ms` INTEGER NOT NULL, `cellular_sum` INTEGER NOT NULL, `total_sum` INTEGER NOT NULL, `start_trigger` TEXT NOT NULL, `start_timestamp` INTEGER NOT NULL, `start_cell_up` INTEGER NOT NULL, `start_cell_down` INTEGER NOT NULL, `start_total_up` INTEGER NOT NULL, `start_total_down` INTEGER NOT NULL, `end_trigger` TEXT, `end_timestamp` INTEGER, `end_cell_up` INTEGER, `end_cell_down` INTEGER, `end_total_up` INTEGER, `end_total_down` INTEGER)");
        // A non-unique index on cellular_interfaces. onValidateSchema expects exactly this name
        // and column, so changing one without the other makes opening the database fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_usage_record_cellular_interfaces` ON `usage_record` (`cellular_interfaces`)");
        // cellular_interfaces is the primary key, so a second row with the same interface string
        // conflicts with the first. What happens then depends on the DAO's insert strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usage_validation` (`cellular_interfaces` TEXT NOT NULL, `boot_id` INTEGER NOT NULL, `boot_timestamp_ms` INTEGER NOT NULL, `trigger` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `cell_up` INTEGER NOT NULL, `cell_down` INTEGER NOT NULL, `total_up` INTEGER NOT NULL, `total_down` INTEGER NOT NULL, PRIMARY KEY(`cellular_interfaces`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string that is checked on every later open. It must match the first
        // string given to RoomOpenHelper, or opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '14be95da41168505136944dbec13a46b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped. room_master_table stays in place, and
        // createAllTables replaces its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `usage_record`");
        _db.execSQL("DROP TABLE IF EXISTS `usage_validation`");
        // The null check covers a database built without callbacks. Each registered callback hears
        // about the destructive migration only after both tables are gone.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks run after the tables have been created, so they can already write
        // to them.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both work against the database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers after a migration. This schema defines no FTS tables, so
        // none are needed afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db2) {
        // Column arguments are the name, SQL type, not-null flag and primary-key position, where 0
        // means not part of the key. id is position 1 and not-null false because its CREATE
        // statement gives INTEGER PRIMARY KEY without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUsageRecord = new HashMap<String, TableInfo.Column>(18);
        _columnsUsageRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1,
            null, 1));
        _columnsUsageRecord.put("cellular_interfaces", new TableInfo.Column("cellular_interfaces", "TEXT", true, 0,
            null, 1));
        _columnsUsageRecord.put("boot_id", new TableInfo.Column("boot_id", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("boot_timestamp_ms", new TableInfo.Column("boot_timestamp_ms", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("cellular_sum", new TableInfo.Column("cellular_sum", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("total_sum", new TableInfo.Column("total_sum", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("start_trigger", new TableInfo.Column("start_trigger", "TEXT", true, 0,
            null, 1));
        _columnsUsageRecord.put("start_timestamp", new TableInfo.Column("start_timestamp", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("start_cell_up", new TableInfo.Column("start_cell_up", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("start_cell_down", new TableInfo.Column("start_cell_down", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("start_total_up", new TableInfo.Column("start_total_up", "INTEGER", true, 0,
            null, 1));
        _columnsUsageRecord.put("start_total_down", new TableInfo.Column("start_total_down", "INTEGER", true, 0,
            null, 1));
        // The end_ columns expect not-null false, matching their nullable declarations in CREATE
        // TABLE.
        _columnsUsageRecord.put("end_trigger", new TableInfo.Column("end_trigger", "TEXT", false, 0,
            null, 1));
        _columnsUsageRecord.put("end_timestamp", new TableInfo.Column("end_timestamp", "INTEGER", false, 0,
            null, 1));
        _columnsUsageRecord.put("end_cell_up", new TableInfo.Column("end_cell_up", "INTEGER", false, 0,
            null, 1));
        _columnsUsageRecord.put("end_cell_down", new TableInfo.Column("end_cell_down", "INTEGER", false, 0,
            null, 1));
        _columnsUsageRecord.put("end_total_up", new TableInfo.Column("end_total_up", "INTEGER", false, 0,
            null, 1));
        _columnsUsageRecord.put("end_total_down", new TableInfo.Column("end_total_down", "INTEGER", false, 0,
            null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsageRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsageRecord = new HashSet<TableInfo.Index>(1);
        // The index must be non-unique, on cellular_interfaces alone, in ascending order.
        _indicesUsageRecord.add(new TableInfo.Index("index_usage_record_cellular_interfaces", false, Arrays.asList("cellular_interfaces"), Arrays.asList("ASC")));
        final TableInfo _infoUsageRecord = new TableInfo("usage_record", _columnsUsageRecord, _foreignKeysUsageRecord, _indicesUsageRecord);
        // Reads the table's actual shape from SQLite. Any difference in columns, foreign keys or
        // indices makes the equality check fail.
        final TableInfo _existingUsageRecord = TableInfo.read(db2, "usage_record");
        if (! _infoUsageRecord.equals(_existingUsageRecord)) {
          // Returning here stops validation at the first table that differs. The message puts the
          // expected and found descriptions one after the other.
          return new RoomOpenHelper.ValidationResult(false, "usage_record(com.galnovel.dcm.usagemonitoring.data.db.DbUsageRecord).\n"
                  + " Expected:\n" + _infoUsageRecord + "\n"
                  + " Found:\n" + _existingUsageRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsUsageValidation = new HashMap<String, TableInfo.Column>(9);
        // In this table cellular_interfaces has primary-key position 1, matching PRIMARY
        // KEY(cellular_interfaces) in its CREATE statement.
        _columnsUsageValidation.put("cellular_interfaces", new TableInfo.Column("cellular_interfaces", "TEXT", true, 1,
            null, 1));
        _columnsUsageValidation.put("boot_id", new TableInfo.Column("boot_id", "INTEGER", true, 0,
            null, 1));
        _columnsUsageValidation.put("boot_timestamp_ms", new TableInfo.Column("boot_timestamp_ms", "INTEGER", true, 0,
            null, 1));
        _columnsUsageValidation.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0,
            null, 1));
        _columnsUsageValidation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, 1));
        _columnsUsageValidation.put("cell_up", new TableInfo.Column("cell_up", "INTEGER", true, 0,
            null, 1));
        _columnsUsageValidation.put("cell_down", new TableInfo.Column("cell_down", "INTEGER", true, 0,
            null, 1));
        _columnsUsageValidation.put("total_up", new TableInfo.Column("total_up", "INTEGER", true, 0,
            null, 1));
        _columnsUsageValidation.put("total_down", new TableInfo.Column("total_down", "INTEGER", true, 0,
            null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsageValidation = new HashSet<TableInfo.ForeignKey>(0);
        // No declared index is expected for usage_validation.
        final HashSet<TableInfo.Index> _indicesUsageValidation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsageValidation = new TableInfo("usage_validation", _columnsUsageValidation, _foreignKeysUsageValidation, _indicesUsageValidation);
        final TableInfo _existingUsageValidation = TableInfo.read(db2, "usage_validation");
        if (! _infoUsageValidation.equals(_existingUsageValidation)) {
          return new RoomOpenHelper.ValidationResult(false, "usage_validation(com.galnovel.dcm.usagemonitoring.data.db.validation.DbUsageValidationRecord).\n"
                  + " Expected:\n" + _infoUsageValidation + "\n"
                  + " Found:\n" + _existingUsageValidation);
        }
        // Success is reached only when both tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "14be95da41168505136944dbec13a46b", "76ce545b2172e6a98b93a1a3b748f173");
    // The helper configuration combines the configured database name with the callback above.
    // config.sqliteOpenHelperFactory then builds the helper, so the builder configuration decides
    // which SQLite implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming can block, so this refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so neither table is emptied unless both deletes
      // succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `usage_record`");
      _db.execSQL("DELETE FROM `usage_validation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, checkpointing the write-ahead log so the deletions reach
      // the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is still
      // open, for example when clearAllTables is called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are defined, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No automatic migration needs a spec, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface maps to the converter classes that its implementation reports needing, so
    // Room can check that the builder supplies them.
    _typeConvertersMap.put(UsageRecordDao.class, UsageRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DbUsageValidationDao.class, UsageValidationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
