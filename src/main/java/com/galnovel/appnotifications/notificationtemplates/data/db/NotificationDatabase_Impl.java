/*
 * Implements NotificationDatabase over two tables, template and notification, where
 * notification.templateId may point at a template id. createOpenHelper supplies a callback that
 * creates or drops the schema, prepares each opened connection and compares the live tables with
 * the expected layout. The two DAOs are built lazily on first request and each receives this
 * database object. clearAllTables empties both tables in one transaction and then compacts the
 * file when no transaction remains open.
 */
package com.galnovel.appnotifications.notificationtemplates.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dbutil.DBUtil;
import dbutil.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migration.AutoMigrationSpec;
import migration.Migration;

import notifications.NotificationDao;
import notifications.NotificationDao_Impl;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.OpenHelperFactory;
import room.OpenHelperFactory.ValidationResult;

import templates.TemplateDao;
import templates.TemplateDao_Impl;

public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * Holds the TemplateDao once built; volatile so the unlocked read in getTemplateDao sees a fully
   * constructed object published by another thread.
   */
  private volatile TemplateDao r;

  /**
   * Holds the NotificationDao once built, under the same volatile, build-once rule as r.
   */
  private volatile NotificationDao s;

  @Override
  public NotificationDao getEventDao() {
    // Fast path without locking after the first build; the second null check inside the lock stops
    // two threads that both passed this check from creating two instances.
    if (s != null) {
      return s;
    } else {
      synchronized(this) {
        if(s == null) {
          s = new NotificationDao_Impl(this);
        }
        return s;
      }
    }
  }

  @Override
  public TemplateDao getTemplateDao() {
    if (r != null) {
      return r;
    } else {
      synchronized(this) {
        if(r == null) {
          r = new TemplateDao_Impl(this);
        }
        return r;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks are postponed until commit, so no intermediate state between the two
      // DELETEs can fail while foreign_keys is ON from onOpen.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `template`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when a DELETE throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so if one is still open on _db after
      // endTransaction, compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Neither map has entries because the schema has no shadow tables or views; only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "template","notification");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final OpenHelperFactory _openCallback = new OpenHelperFactory(configuration, new OpenHelperFactory.OpenHelperCallback(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `fromSchemaVersion` INTEGER NOT NULL, `timeline` TEXT, `detail` TEXT)");
        // templateId is nullable and its key is NO ACTION, so with foreign_keys ON a template
        // still referenced by a notification cannot be deleted, and a non-null templateId must
        // match an existing template id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`notificationId` TEXT NOT NULL, `eventType` TEXT NOT NULL, `raisedUtcMs` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `schemaVersion` INTEGER NOT NULL, `metaData` TEXT, `templateId` INTEGER, PRIMARY KEY(`notificationId`), FOREIGN KEY(`templateId`) REFERENCES `template`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Must stay identical to the index expected in onValidateSchema, or every open fails
        // validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notification_templateId` ON `notification` (`templateId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to OpenHelperFactory when this
        // callback is built.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ac388afa02a3d5d2c877fefd0f7260d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here, so its row is kept; afterwards every registered
        // callback hears of the destructive migration, and a null callbacks list skips that step.
        _db.execSQL("DROP TABLE IF EXISTS `template`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        if (NotificationDatabase_Impl.this.callbacks != null) {
          final int _size = NotificationDatabase_Impl.this.callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NotificationDatabase_Impl.this.callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (NotificationDatabase_Impl.this.callbacks != null) {
          final int _size = NotificationDatabase_Impl.this.callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NotificationDatabase_Impl.this.callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        NotificationDatabase_Impl.this.database = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        NotificationDatabase_Impl.this.initInvalidationTracker(_db);
        if (NotificationDatabase_Impl.this.callbacks != null) {
          final int _size = NotificationDatabase_Impl.this.callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NotificationDatabase_Impl.this.callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.b(_db);
      }

      @Override
      public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTemplate = new HashMap<String, TableInfo.Column>(5);
        // The third argument mirrors NOT NULL in the CREATE statement and the fourth is 1 only for
        // the primary key column, so id gives false and 1 while type gives true and 0.
        _columnsTemplate.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTemplate.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTemplate.put("fromSchemaVersion", new TableInfo.Column("fromSchemaVersion", "INTEGER", true, 0, null, 1));
        _columnsTemplate.put("timeline", new TableInfo.Column("timeline", "TEXT", false, 0, null, 1));
        _columnsTemplate.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplate = new TableInfo("template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        final TableInfo _existingTemplate = TableInfo.a(_db, "template");
        // A mismatch in any column, key or index returns at once with both descriptions, so the
        // notification table is not checked.
        if (! _infoTemplate.equals(_existingTemplate)) {
          return new ValidationResult(false, "template(com.galnovel.appnotifications.notificationtemplates.data.db.DbTemplate).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(8);
        _columnsNotification.put("notificationId", new TableInfo.Column("notificationId", "TEXT", true, 1, null, 1));
        _columnsNotification.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
        _columnsNotification.put("raisedUtcMs", new TableInfo.Column("raisedUtcMs", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("schemaVersion", new TableInfo.Column("schemaVersion", "INTEGER", true, 0, null, 1));
        _columnsNotification.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));
        _columnsNotification.put("templateId", new TableInfo.Column("templateId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(1);
        // Must match the FOREIGN KEY clause in createAllTables: template, NO ACTION on update and
        // delete, templateId mapped to id.
        _foreignKeysNotification.add(new TableInfo.ForeignKey("template", "NO ACTION", "NO ACTION", Arrays.asList("templateId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(1);
        _indicesNotification.add(new TableInfo.Index("index_notification_templateId", false, Arrays.asList("templateId"), Arrays.asList("ASC")));
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.a(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          return new ValidationResult(false, "notification(com.galnovel.appnotifications.notificationcommons.data.db.DbNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Success is returned only after both tables matched their expected layout.
        return new ValidationResult(true, null);
      }
    }, "0ac388afa02a3d5d2c877fefd0f7260d", "a6e2a204191418a99e01b9b910d13d65");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final SupportSQLiteOpenHelper _helper = configuration.c.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the list is empty whatever specs are passed.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getDaoDependencies() {
    // Maps each DAO interface to the list its implementation reports through getDependencies.
    final HashMap<Class<?>, List<Class<?>>> _classToDependenciesMap = new HashMap<Class<?>, List<Class<?>>>();
    _classToDependenciesMap.put(TemplateDao.class, TemplateDao_Impl.getDependencies());
    _classToDependenciesMap.put(NotificationDao.class, NotificationDao_Impl.getDependencies());
    return _classToDependenciesMap;
  }
}
