/*
 * Gives Room access to the app_inventory table, where each row holds a package's name, version,
 * three hash strings, install and update times in milliseconds, installer, and metadata with its
 * version. The constructor prepares an INSERT OR REPLACE adapter and a shared delete-by-package
 * statement. Each public method returns the result of CoroutinesRoom.execute, which runs its
 * Callable on Room's coroutine machinery and completes the given Continuation. Writes pass true as
 * the transaction flag and also open a transaction of their own inside the Callable. Reads pass
 * false with a cancellation signal and release their pooled query in finally.
 */
package app.security2;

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

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;



import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


public final class InventoryDao implements TelnoVioDao {
   private final RoomDatabase database;
   /**
    * This is compiled from the statement text in createQuery and binds one record per insert; a
    * row that conflicts on a unique key is replaced.
    */
   private final EntityInsertionAdapter<TelnoVioDbApplication> insertApp;
   /**
    * This is a SharedSQLiteStatement, which Room reuses across calls. Every acquire must be
    * matched by a release, or later deletes cannot get the reusable statement back.
    */
   private final SharedSQLiteStatement deleteApp;

   public InventoryDao(RoomDatabase db) {
       super();
       database = db;
       // Bind positions 1 to 11 follow the column list in the INSERT text, so adding or reordering
       // a column means changing both places together.
       insertApp = new EntityInsertionAdapter<TelnoVioDbApplication>(db) {
           @Override
           public String createQuery() {
               return "INSERT OR REPLACE INTO `app_inventory` (`package_name`,`name`,`version`,`md5`,`sha1`,`sha256`,`installation_time_ms`,`installed_by`,`package_updated_time_ms`,`app_metadata`,`app_metadata_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
           }

           @Override
           public void bind(SupportSQLiteStatement statement, TelnoVioDbApplication record) {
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
               // The two time fields are nullable Longs. They are bound as NULL when absent, which
               // keeps "unknown" apart from a time of 0.
               if (record.getInstalledTimeMs() == null) statement.bindNull(7);
               else statement.bindLong(7, record.getInstalledTimeMs());
               if (record.getInstalledBy() == null) statement.bindNull(8);
               else statement.bindString(8, record.getInstalledBy());
               if (record.getPackageUpdatedTimeMs() == null) statement.bindNull(9);
               else statement.bindLong(9, record.getPackageUpdatedTimeMs());
               if (record.getAppMetadata() == null) statement.bindNull(10);
               else statement.bindString(10, record.getAppMetadata());
               // The metadata version is bound with no null check, so every row gets a number and
               // never NULL.
               statement.bindLong(11, record.getAppMetadataVersion());
           }
       };
       // The delete text has one placeholder for the package name, and deleteAppByName fills it on
       // each call.
       deleteApp = new SharedSQLiteStatement(db) {
           @Override
           public String createQuery() {
               return "DELETE FROM app_inventory WHERE package_name = ?";
           }
       };
   }

   /**
    * Returns an immutable empty list, the same on every call.
    */
   public static List<Class<?>> emptyClassList() {
       return Collections.emptyList();
   }

   /**
    * Inserts or replaces one record inside a transaction and yields Unit through the continuation.
    * If insert throws, endTransaction still runs without setTransactionSuccessful, so nothing is
    * committed.
    */
   @Override
   public Object insertAppInfo(TelnoVioDbApplication record, Continuation<? super Unit> cont) {
       return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
           @Override
           public Unit call() {
               database.beginTransaction();
               try {
                   insertApp.insert(record);
                   database.setTransactionSuccessful();
                   return Unit.INSTANCE;
               } finally {
                   database.endTransaction();
               }
           }
       }, cont);
   }

   @Override
   public Object getAllApps(Continuation<? super List<TelnoVioDbApplication>> cont) {
       // The query has no parameters. It is acquired from Room's pool before execution and given
       // back only in the finally block inside the Callable.
       final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_inventory", 0);
       final CancellationSignal cs = DBUtil.createCancellationSignal();
       return CoroutinesRoom.execute(database, false, cs, new Callable<List<TelnoVioDbApplication>>() {
           @Override
           public List<TelnoVioDbApplication> call() {
               Cursor cursor = DBUtil.query(database, query, false, null);
               try {
                   // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                   // so a table without any of these eleven columns fails the whole read instead
                   // of producing partial rows.
                   int pkgIdx = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
                   int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                   int versionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                   int md5Idx = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
                   int sha1Idx = CursorUtil.getColumnIndexOrThrow(cursor, "sha1");
                   int sha256Idx = CursorUtil.getColumnIndexOrThrow(cursor, "sha256");
                   int installedTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "installation_time_ms");
                   int installedByIdx = CursorUtil.getColumnIndexOrThrow(cursor, "installed_by");
                   int updatedTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "package_updated_time_ms");
                   int metaIdx = CursorUtil.getColumnIndexOrThrow(cursor, "app_metadata");
                   int metaVerIdx = CursorUtil.getColumnIndexOrThrow(cursor, "app_metadata_version");
                   // The list is sized to the row count, and an empty table yields an empty list,
                   // never null.
                   List<TelnoVioDbApplication> result = new ArrayList<>(cursor.getCount());
                   while (cursor.moveToNext()) {
                       String pkg = cursor.isNull(pkgIdx) ? null : cursor.getString(pkgIdx);
                       String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                       String version = cursor.isNull(versionIdx) ? null : cursor.getString(versionIdx);
                       String md5 = cursor.isNull(md5Idx) ? null : cursor.getString(md5Idx);
                       String sha1 = cursor.isNull(sha1Idx) ? null : cursor.getString(sha1Idx);
                       String sha256 = cursor.isNull(sha256Idx) ? null : cursor.getString(sha256Idx);
                       // Reading into a nullable Long keeps a NULL time distinct from 0, the same
                       // way the insert side binds it.
                       Long installedTime = cursor.isNull(installedTimeIdx) ? null : Long.valueOf(cursor.getLong(installedTimeIdx));
                       String installedBy = cursor.isNull(installedByIdx) ? null : cursor.getString(installedByIdx);
                       Long updatedTime = cursor.isNull(updatedTimeIdx) ? null : Long.valueOf(cursor.getLong(updatedTimeIdx));
                       String meta = cursor.isNull(metaIdx) ? null : cursor.getString(metaIdx);
                       // The metadata version is read without a null check, which matches the
                       // insert side, where it is always bound.
                       int metaVer = cursor.getInt(metaVerIdx);
                       result.add(new TelnoVioDbApplication(pkg, name, version, md5, sha1, sha256, installedTime, installedBy, updatedTime, meta, metaVer));
                   }
                   return result;
               } finally {
                   cursor.close();
                   query.release();
               }
           }
       }, cont);
   }

   /**
    * Deletes the row for one package name and yields Unit. A null name binds NULL, and since
    * package_name = NULL never matches, nothing is deleted.
    */
   @Override
   public Object deleteAppByName(String packageName, Continuation<? super Unit> cont) {
       return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
           @Override
           public Unit call() {
               // The shared statement is acquired and bound before the transaction begins. It is
               // released after endTransaction in finally, so it goes back to Room even when the
               // delete throws.
               SupportSQLiteStatement stmt = deleteApp.acquire();
               if (packageName == null) stmt.bindNull(1);
               else stmt.bindString(1, packageName);
               database.beginTransaction();
               try {
                   // The number of deleted rows is dropped here; callers only learn that the call
                   // finished.
                   stmt.executeUpdateDelete();
                   database.setTransactionSuccessful();
                   return Unit.INSTANCE;
               } finally {
                   database.endTransaction();
                   deleteApp.release(stmt);
               }
           }
       }, cont);
   }

   /**
    * Counts rows for one package whose update time is at or after sinceMs. For example, with
    * sinceMs 1000, a row updated at 1000 counts and one at 999 does not. A row whose update time
    * is NULL never counts, and a null package name gives 0.
    */
   @Override
   public Object countRecentUpdates(String packageName, long sinceMs, Continuation<? super Integer> cont) {
       final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(1) FROM app_inventory WHERE package_name = ? AND package_updated_time_ms >= ?", 2);
       if (packageName == null) query.bindNull(1);
       else query.bindString(1, packageName);
       query.bindLong(2, sinceMs);
       final CancellationSignal cs = DBUtil.createCancellationSignal();
       return CoroutinesRoom.execute(database, false, cs, new Callable<Integer>() {
           @Override
           public Integer call() {
               Cursor cursor = DBUtil.query(database, query, false, null);
               try {
                   // COUNT always returns one row, so the 0 fallback only covers an empty cursor.
                   return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
               } finally {
                   cursor.close();
                   query.release();
               }
           }
       }, cont);
   }

   /**
    * Deletes every row whose package name is not in the given list and yields the number of rows
    * removed.
    */
   @Override
   public Object deleteNotIn(List<String> packageNames, Continuation<? super Integer> cont) {
       return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
           @Override
           public Integer call() {
               // The SQL is built with one placeholder per name, so the statement is compiled on
               // every call instead of being shared. For example, ["a","b"] gives NOT IN (?,?),
               // with "a" bound at 1 and "b" at 2.
               StringBuilder sb = StringUtil.newStringBuilder();
               sb.append("DELETE FROM app_inventory WHERE package_name NOT IN (");
               StringUtil.appendPlaceholders(sb, packageNames.size());
               sb.append(")");
               String sql = sb.toString();
               SupportSQLiteStatement stmt = database.compileStatement(sql);
               int index = 1;
               for (String pkg : packageNames) {
                   // A null element binds NULL. Under SQL rules, NOT IN then evaluates to NULL for
                   // every name not otherwise listed, so such a call deletes no rows.
                   if (pkg == null) {
                       stmt.bindNull(index);
                   } else {
                       stmt.bindString(index, pkg);
                   }
                   index++;
               }
               // Binding finishes before the transaction opens. If the delete throws,
               // endTransaction runs without a success mark, so nothing is committed.
               database.beginTransaction();
               try {
                   Integer result = stmt.executeUpdateDelete();
                   database.setTransactionSuccessful();
                   return result;
               } finally {
                   database.endTransaction();
               }
           }
       }, cont);
   }
}
