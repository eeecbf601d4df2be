package com.galnovel.secure.telnovio.data.db;

import androidx.room.CoroutinesRoom;
import androidx.room.DatabaseConfiguration;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.TableInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.security2.TelnoVioDao;
import app.security2.InventoryDao;

public final class TelnoVioDb_Impl extends TelnoVioDb {
  private volatile TelnoVioDao telnoVioDao;

  /**
   * This uses the same double-checked lazy creation as the hash database. The volatile field is
   * what makes the unlocked fast path valid.
   */
  @Override
  public TelnoVioDao getDao() {
    if (telnoVioDao != null) {
      return telnoVioDao;
    } else {
      synchronized(this) {
        if(telnoVioDao == null) {
          telnoVioDao = new InventoryDao(this);
        }
        return telnoVioDao;
      }
    }
  }

  /**
   * This clears the whole inventory. Whether the delete succeeds or throws, j runs in finally
   * before the file is checkpointed and compacted.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // This deletes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `app_inventory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the WAL and reclaim free space once no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. If an outer caller still holds one, the
      // rows are still deleted but the file is not shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_inventory");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // app_metadata_version is NOT NULL with no default, so every insert must supply it. All
        // other columns except package_name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_inventory` (`package_name` TEXT NOT NULL, `name` TEXT, `version` TEXT, `md5` TEXT, `sha1` TEXT, `sha256` TEXT, `installation_time_ms` INTEGER, `installed_by` TEXT, `package_updated_time_ms` INTEGER, `app_metadata` TEXT, `app_metadata_version` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity string must equal the first constructor string below. Keep the two in
        // step.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9206172e433ae01ad6f899b3c935aae7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table loses all inventory rows. Each entry of h is told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `app_inventory`");
        if (TelnoVioDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TelnoVioDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) TelnoVioDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (TelnoVioDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TelnoVioDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) TelnoVioDb_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before y and the h entries run, so they all see it assigned.
        TelnoVioDb_Impl.this.mDatabase = _db;
        TelnoVioDb_Impl.this.internalInitInvalidationTracker(_db);
        if (TelnoVioDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TelnoVioDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) TelnoVioDb_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // There are 11 entries, one per column in the CREATE statement. app_metadata_version is
        // the second NOT NULL column, although it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsHash = new HashMap<String, TableInfo.Column>(11);
        _columnsHash.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
        _columnsHash.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHash.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        _columnsHash.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, 1));
        _columnsHash.put("sha1", new TableInfo.Column("sha1", "TEXT", false, 0, null, 1));
        _columnsHash.put("sha256", new TableInfo.Column("sha256", "TEXT", false, 0, null, 1));
        _columnsHash.put("installation_time_ms", new TableInfo.Column("installation_time_ms", "INTEGER", false, 0, null, 1));
        _columnsHash.put("installed_by", new TableInfo.Column("installed_by", "TEXT", false, 0, null, 1));
        _columnsHash.put("package_updated_time_ms", new TableInfo.Column("package_updated_time_ms", "INTEGER", false, 0, null, 1));
        _columnsHash.put("app_metadata", new TableInfo.Column("app_metadata", "TEXT", false, 0, null, 1));
        _columnsHash.put("app_metadata_version", new TableInfo.Column("app_metadata_version", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHash = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("app_inventory", _columnsHash, _foreignKeysHash, _indicesHash);
        final TableInfo _existingApp_inventory = TableInfo.read(_db, "app_inventory");
        // Any difference from the on-disk table returns false, with the expected and found layouts
        // in the message.
        if (! _info.equals(_existingApp_inventory)) {
          return new RoomOpenHelper.ValidationResult(false, "app_inventory(com.galnovel.secure.telnovio.data.db.TelnoVioDbApplication).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existingApp_inventory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9206172e433ae01ad6f899b3c935aae7", "e8d1e78147aabd73689496028529c45c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared here.
   */
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TelnoVioDao.class, InventoryDao.emptyClassList());
    return _typeConvertersMap;
  }
}
