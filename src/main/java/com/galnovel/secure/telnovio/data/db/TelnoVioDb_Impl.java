package com.galnovel.secure.telnovio.data.db;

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
import w2.h_2;
import w2.q_2;
import w2.w_2;
import w2.z_2;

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
  public void f() {
    super.c();
    final SupportSQLiteDatabase _db = super.o().getWritableDatabase();
    try {
      super.e();
      // This deletes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `app_inventory`");
      super.F();
    } finally {
      super.j();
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
  protected q_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "app_inventory");
  }

  @Override
  protected SupportSQLiteOpenHelper i(h_2 configuration) {
    final z_2 _openHelper = new z_2(configuration, new z_2.b_2(1) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // app_metadata_version is NOT NULL with no default, so every insert must supply it. All
        // other columns except package_name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_inventory` (`package_name` TEXT NOT NULL, `name` TEXT, `version` TEXT, `md5` TEXT, `sha1` TEXT, `sha256` TEXT, `installation_time_ms` INTEGER, `installed_by` TEXT, `package_updated_time_ms` INTEGER, `app_metadata` TEXT, `app_metadata_version` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity string must equal the first constructor string below. Keep the two in
        // step.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9206172e433ae01ad6f899b3c935aae7')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Dropping the table loses all inventory rows. Each entry of h is told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `app_inventory`");
        if (TelnoVioDb_Impl.this.h != null) {
          for (int _i = 0, _size = TelnoVioDb_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) TelnoVioDb_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (TelnoVioDb_Impl.this.h != null) {
          for (int _i = 0, _size = TelnoVioDb_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) TelnoVioDb_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        // The database is stored before y and the h entries run, so they all see it assigned.
        TelnoVioDb_Impl.this.a = _db;
        TelnoVioDb_Impl.this.y(_db);
        if (TelnoVioDb_Impl.this.h != null) {
          for (int _i = 0, _size = TelnoVioDb_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) TelnoVioDb_Impl.this.h.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        y2.b_2.b(_db);
      }

      @Override
      public z_2.c_2 g(SupportSQLiteDatabase _db) {
        // There are 11 entries, one per column in the CREATE statement. app_metadata_version is
        // the second NOT NULL column, although it is not part of the key.
        final HashMap<String, y2.e_2.a_2> _columnsHash = new HashMap<String, y2.e_2.a_2>(11);
        _columnsHash.put("package_name", new y2.e_2.a_2("package_name", "TEXT", true, 1, null, 1));
        _columnsHash.put("name", new y2.e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsHash.put("version", new y2.e_2.a_2("version", "TEXT", false, 0, null, 1));
        _columnsHash.put("md5", new y2.e_2.a_2("md5", "TEXT", false, 0, null, 1));
        _columnsHash.put("sha1", new y2.e_2.a_2("sha1", "TEXT", false, 0, null, 1));
        _columnsHash.put("sha256", new y2.e_2.a_2("sha256", "TEXT", false, 0, null, 1));
        _columnsHash.put("installation_time_ms", new y2.e_2.a_2("installation_time_ms", "INTEGER", false, 0, null, 1));
        _columnsHash.put("installed_by", new y2.e_2.a_2("installed_by", "TEXT", false, 0, null, 1));
        _columnsHash.put("package_updated_time_ms", new y2.e_2.a_2("package_updated_time_ms", "INTEGER", false, 0, null, 1));
        _columnsHash.put("app_metadata", new y2.e_2.a_2("app_metadata", "TEXT", false, 0, null, 1));
        _columnsHash.put("app_metadata_version", new y2.e_2.a_2("app_metadata_version", "INTEGER", true, 0, null, 1));
        final HashSet<y2.e_2.c_2> _foreignKeysHash = new HashSet<y2.e_2.c_2>(0);
        final HashSet<y2.e_2.e_3> _indicesHash = new HashSet<y2.e_2.e_3>(0);
        final y2.e_2 _info = new y2.e_2("app_inventory", _columnsHash, _foreignKeysHash, _indicesHash);
        final y2.e_2 _existingApp_inventory = y2.e_2.a(_db, "app_inventory");
        // Any difference from the on-disk table returns false, with the expected and found layouts
        // in the message.
        if (! _info.equals(_existingApp_inventory)) {
          return new z_2.c_2(false, "app_inventory(com.galnovel.secure.telnovio.data.db.TelnoVioDbApplication).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existingApp_inventory);
        }
        return new z_2.c_2(true, null);
      }
    }, "9206172e433ae01ad6f899b3c935aae7", "e8d1e78147aabd73689496028529c45c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.a)
        .name(configuration.b)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.c.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared here.
   */
  @Override
  public List<x2.b_2> k(Map<Class<? extends x2.a_2>, x2.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends x2.a_2>> q() {
    final HashSet<Class<? extends x2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends x2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> r() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TelnoVioDao.class, InventoryDao.emptyClassList());
    return _typeConvertersMap;
  }
}
