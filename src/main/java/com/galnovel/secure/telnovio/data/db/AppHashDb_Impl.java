package com.galnovel.secure.telnovio.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.security2.AppHashStore;
import app.security2.HashDao;
import w2.h_2;
import w2.q_2;
import w2.w_2;
import w2.z_2;

public final class AppHashDb_Impl extends AppHashDb {
  private volatile AppHashStore appHashDao;

  /**
   * Double-checked lazy creation: the volatile field lets the unlocked read see a fully built dao,
   * and the re-check under the lock stops two first callers from each creating one.
   */
  @Override
  public AppHashStore getDao() {
    if (appHashDao != null) {
      return appHashDao;
    } else {
      synchronized(this) {
        if(appHashDao == null) {
          appHashDao = new HashDao(this);
        }
        return appHashDao;
      }
    }
  }

  @Override
  protected q_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "app_hash");
  }

  @Override
  protected SupportSQLiteOpenHelper i(h_2 configuration) {
    final z_2 _openHelper = new z_2(configuration, new z_2.b_2(1) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // package_name is the only NOT NULL column and the primary key. The three digest columns
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_hash` (`package_name` TEXT NOT NULL, `sha1` TEXT, `sha256` TEXT, `md5` TEXT, PRIMARY KEY(`package_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity string must equal the first string passed to the constructor below, so
        // change both together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48ebf69e23fbdb04931c0b50d67c8832')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // This removes every stored hash row before each entry of h is given the database.
        _db.execSQL("DROP TABLE IF EXISTS `app_hash`");
        if (AppHashDb_Impl.this.h != null) {
          for (int _i = 0, _size = AppHashDb_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) AppHashDb_Impl.this.h.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (AppHashDb_Impl.this.h != null) {
          for (int _i = 0, _size = AppHashDb_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) AppHashDb_Impl.this.h.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        // Order matters: the database is stored first, then y runs, and only then is each entry of
        // h notified.
        AppHashDb_Impl.this.a = _db;
        AppHashDb_Impl.this.y(_db);
        if (AppHashDb_Impl.this.h != null) {
          for (int _i = 0, _size = AppHashDb_Impl.this.h.size(); _i < _size; _i++) {
            ((w_2.b_2) AppHashDb_Impl.this.h.get(_i)).c(_db);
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
        // This is the expected layout of app_hash. Position 1 marks package_name as the single
        // primary-key column, and 0 marks a column outside the key.
        final HashMap<String, y2.e_2.a_2> _columnsHash = new HashMap<String, y2.e_2.a_2>(4);
        _columnsHash.put("package_name", new y2.e_2.a_2("package_name", "TEXT", true, 1, null, 1));
        _columnsHash.put("sha1", new y2.e_2.a_2("sha1", "TEXT", false, 0, null, 1));
        _columnsHash.put("sha256", new y2.e_2.a_2("sha256", "TEXT", false, 0, null, 1));
        _columnsHash.put("md5", new y2.e_2.a_2("md5", "TEXT", false, 0, null, 1));
        final HashSet<y2.e_2.c_2> _foreignKeysHash = new HashSet<y2.e_2.c_2>(0);
        final HashSet<y2.e_2.e_3> _indicesHash = new HashSet<y2.e_2.e_3>(0);
        final y2.e_2 _info = new y2.e_2("app_hash", _columnsHash, _foreignKeysHash, _indicesHash);
        final y2.e_2 _existingApp_hash = y2.e_2.a(_db, "app_hash");
        // If the on-disk table differs in any column, this returns false with both layouts in the
        // message, so the mismatch can be seen.
        if (! _info.equals(_existingApp_hash)) {
          return new z_2.c_2(false, "app_hash(com.galnovel.secure.telnovio.data.db.AppHash).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existingApp_hash);
        }
        return new z_2.c_2(true, null);
      }
    }, "48ebf69e23fbdb04931c0b50d67c8832", "4a81efbb2a73e2f3f4f249e5a07ab3be");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.a)
        .name(configuration.b)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.c.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared, and the spec set returned by q is empty to match.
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
    _typeConvertersMap.put(AppHashStore.class, HashDao.emptyClassList());
    return _typeConvertersMap;
  }
}
