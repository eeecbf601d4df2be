package app.security2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import gy.t_2;

import ky.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import w2.a0_2;
import w2.d0_2;
import w2.k_2;
import w2.w_2;

public final class InventoryDao implements TelnoVioDao {
   private final w_2 database;
   private final k_2<TelnoVioRecord> insertApp;
   private final d0_2 deleteApp;

   public InventoryDao(w_2 db) {
       super();
       database = db;
       insertApp = new k_2<TelnoVioRecord>(db) {
           @Override
           public String e() {
               // A conflicting row is replaced, so inserting a package again overwrites every
               // column, metadata included.
               return "INSERT OR REPLACE INTO `app_inventory` (`package_name`,`name`,`version`,`md5`,`sha1`,`sha256`,`installation_time_ms`,`installed_by`,`package_updated_time_ms`,`app_metadata`,`app_metadata_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
           }

           @Override
           public void i(SupportSQLiteStatement statement, TelnoVioRecord record) {
               // Placeholders 1 to 11 must follow the column list order above; nullable fields
               // become SQL NULL.
               if (record.getPackageName() == null) statement.bindNull(1);
               else statement.bindString(1, record.getPackageName());
               if (record.getName() == null) statement.bindNull(2);
               else statement.bindString(2, record.getName());
               if (record.getVersion() == null) statement.bindNull(3);
               else statement.bindString(3, record.getVersion());
               if (record.getMd5() == null) statement.bindNull(4);
               else statement.bindString(4, record.getMd5());
               if (record.getSha1() == null) statement.bindNull(5);
               else statement.bindString(5, record.getSha1());
               if (record.getSha256() == null) statement.bindNull(6);
               else statement.bindString(6, record.getSha256());
               // Times are bound as integers when present; a missing time is stored as NULL, not
               // 0.
               if (record.getInstalledTimeMs() == null) statement.bindNull(7);
               else statement.bindLong(7, record.getInstalledTimeMs());
               if (record.getInstalledBy() == null) statement.bindNull(8);
               else statement.bindString(8, record.getInstalledBy());
               if (record.getPackageUpdatedTimeMs() == null) statement.bindNull(9);
               else statement.bindLong(9, record.getPackageUpdatedTimeMs());
               if (record.getAppMetadata() == null) statement.bindNull(10);
               else statement.bindString(10, record.getAppMetadata());
               // The metadata version has no null branch and is always bound as a number.
               statement.bindLong(11, record.getAppMetadataVersion());
           }
       };
       deleteApp = new d0_2(db) {
           @Override
           public String e() {
               return "DELETE FROM app_inventory WHERE package_name = ?";
           }
       };
   }

   public static List<Class<?>> emptyClassList() {
       return Collections.emptyList();
   }

   @Override
   public Object insertAppInfo(TelnoVioRecord record, d_2<? super t_2> cont) {
       return w2.f_2.b(database, true, new Callable<t_2>() {
           @Override
           public t_2 call() {
               database.e();
               try {
                   // database.F runs only after the insert returns; database.j runs even when the
                   // insert throws.
                   insertApp.k(record);
                   database.F();
                   return t_2.a;
               } finally {
                   database.j();
               }
           }
       }, cont);
   }

   @Override
   public Object getAllApps(d_2<? super List<TelnoVioRecord>> cont) {
       // Returns every row; an empty table yields an empty list, never null.
       final a0_2 query = a0_2.d("SELECT * FROM app_inventory", 0);
       final CancellationSignal cs = y2.b_2.a();
       return w2.f_2.a(database, false, cs, new Callable<List<TelnoVioRecord>>() {
           @Override
           public List<TelnoVioRecord> call() {
               Cursor cursor = y2.b_2.c(database, query, false, null);
               try {
                   // Columns are looked up by name, so the order of SELECT * is irrelevant.
                   int pkgIdx = y2.a_2.d(cursor, "package_name");
                   int nameIdx = y2.a_2.d(cursor, "name");
                   int versionIdx = y2.a_2.d(cursor, "version");
                   int md5Idx = y2.a_2.d(cursor, "md5");
                   int sha1Idx = y2.a_2.d(cursor, "sha1");
                   int sha256Idx = y2.a_2.d(cursor, "sha256");
                   int installedTimeIdx = y2.a_2.d(cursor, "installation_time_ms");
                   int installedByIdx = y2.a_2.d(cursor, "installed_by");
                   int updatedTimeIdx = y2.a_2.d(cursor, "package_updated_time_ms");
                   int metaIdx = y2.a_2.d(cursor, "app_metadata");
                   int metaVerIdx = y2.a_2.d(cursor, "app_metadata_version");
                   // The list is presized to the row count, so it never has to grow.
                   List<TelnoVioRecord> result = new ArrayList<>(cursor.getCount());
                   while (cursor.moveToNext()) {
                       String pkg = cursor.isNull(pkgIdx) ? null : cursor.getString(pkgIdx);
                       String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                       String version = cursor.isNull(versionIdx) ? null : cursor.getString(versionIdx);
                       String md5 = cursor.isNull(md5Idx) ? null : cursor.getString(md5Idx);
                       String sha1 = cursor.isNull(sha1Idx) ? null : cursor.getString(sha1Idx);
                       String sha256 = cursor.isNull(sha256Idx) ? null : cursor.getString(sha256Idx);
                       // Time columns keep NULL as null instead of reading it as 0.
                       Long installedTime = cursor.isNull(installedTimeIdx) ? null : Long.valueOf(cursor.getLong(installedTimeIdx));
                       String installedBy = cursor.isNull(installedByIdx) ? null : cursor.getString(installedByIdx);
                       Long updatedTime = cursor.isNull(updatedTimeIdx) ? null : Long.valueOf(cursor.getLong(updatedTimeIdx));
                       String meta = cursor.isNull(metaIdx) ? null : cursor.getString(metaIdx);
                       // app_metadata_version is read without a null check, matching the insert,
                       // which always binds it.
                       int metaVer = cursor.getInt(metaVerIdx);
                       result.add(new TelnoVioRecord(pkg, name, version, md5, sha1, sha256, installedTime, installedBy, updatedTime, meta, metaVer));
                   }
                   return result;
               } finally {
                   // The cursor and query are released even if a row fails to read.
                   cursor.close();
                   query.h();
               }
           }
       }, cont);
   }

   @Override
   public Object deleteAppByName(String packageName, d_2<? super t_2> cont) {
       return w2.f_2.b(database, true, new Callable<t_2>() {
           @Override
           public t_2 call() {
               // The statement comes from deleteApp before the transaction and is handed back
               // after it ends, even on failure.
               SupportSQLiteStatement stmt = deleteApp.b();
               // A null name binds NULL, which = never matches, so nothing is deleted.
               if (packageName == null) stmt.bindNull(1);
               else stmt.bindString(1, packageName);
               database.e();
               try {
                   stmt.executeUpdateDelete();
                   database.F();
                   return t_2.a;
               } finally {
                   database.j();
                   deleteApp.h(stmt);
               }
           }
       }, cont);
   }

   @Override
   public Object countRecentUpdates(String packageName, long sinceMs, d_2<? super Integer> cont) {
       // The lower bound is inclusive, so an update at exactly sinceMs counts. Rows with a NULL
       // update time never match, and a null name counts 0.
       final a0_2 query = a0_2.d("SELECT COUNT(1) FROM app_inventory WHERE package_name = ? AND package_updated_time_ms >= ?", 2);
       if (packageName == null) query.bindNull(1);
       else query.bindString(1, packageName);
       // Arguments are bound when this method is called, not when the Callable runs.
       query.bindLong(2, sinceMs);
       final CancellationSignal cs = y2.b_2.a();
       return w2.f_2.a(database, false, cs, new Callable<Integer>() {
           @Override
           public Integer call() {
               Cursor cursor = y2.b_2.c(database, query, false, null);
               try {
                   // COUNT returns one row, so the fallback 0 applies only to an empty cursor.
                   return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
               } finally {
                   cursor.close();
                   query.h();
               }
           }
       }, cont);
   }

   @Override
   public Object deleteNotIn(List<String> packageNames, d_2<? super Integer> cont) {
       return w2.f_2.b(database, true, new Callable<Integer>() {
           @Override
           public Integer call() {
               // The SQL is built on each call because the placeholder count depends on the list
               // size. A null list throws before any SQL runs.
               StringBuilder sb = y2.d_2.b();
               sb.append("DELETE FROM app_inventory WHERE package_name NOT IN (");
               y2.d_2.a(sb, packageNames.size());
               sb.append(")");
               String sql = sb.toString();
               SupportSQLiteStatement stmt = database.g(sql);
               int index = 1;
               for (String pkg : packageNames) {
                   // If any entry is null, NOT IN is never true under SQL NULL rules, so nothing
                   // is deleted.
                   if (pkg == null) {
                       stmt.bindNull(index);
                   } else {
                       stmt.bindString(index, pkg);
                   }
                   index++;
               }
               // Binding happens before the transaction starts; only the delete itself runs inside
               // it.
               database.e();
               try {
                   // Returns the number of rows removed.
                   Integer result = stmt.executeUpdateDelete();
                   database.F();
                   return result;
               } finally {
                   database.j();
               }
           }
       }, cont);
   }
}
