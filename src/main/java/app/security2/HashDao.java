/*
 * Reads and writes AppHash rows in the app_hash table, each a package name with its SHA-1, SHA-256
 * and MD5 strings. The constructor builds one k_2 insert helper over the given w_2 database, using
 * an INSERT OR REPLACE statement, so a row that conflicts on a unique key is replaced rather than
 * rejected. getAppHash runs a one-parameter select and maps at most the first matching row.
 * saveAppHash hands one AppHash to the insert helper between calls on the database object.
 */
package app.security2;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import w2.a0_2;
import w2.k_2;
import w2.w_2;

public final class HashDao implements AppHashStore {
   private final w_2 database;
   private final k_2<AppHash> insertHash;

   public HashDao(w_2 db) {
       super();
       database = db;
       // The anonymous helper supplies the SQL through e and binds one AppHash through i. The bind
       // positions 1 to 4 must stay in the same order as the column list in the statement.
       insertHash = new k_2<AppHash>(db) {
           @Override
           public String e() {
               return "INSERT OR REPLACE INTO `app_hash` (`package_name`,`sha1`,`sha256`,`md5`) VALUES (?,?,?,?)";
           }

           @Override
           public void i(SupportSQLiteStatement statement, AppHash hash) {
               // Each column binds SQL NULL when its getter returns null and the string otherwise,
               // so a missing hash is stored as NULL rather than as an empty value.
               if (hash.getPackageName() == null) statement.bindNull(1);
               else statement.bindString(1, hash.getPackageName());
               if (hash.getSha1() == null) statement.bindNull(2);
               else statement.bindString(2, hash.getSha1());
               if (hash.getSha256() == null) statement.bindNull(3);
               else statement.bindString(3, hash.getSha256());
               if (hash.getMd5() == null) statement.bindNull(4);
               else statement.bindString(4, hash.getMd5());
           }
       };
   }

   /**
    * Returns an immutable empty list, as Collections.emptyList does, and the same call gives the
    * same answer every time.
    */
   public static List<Class<?>> emptyClassList() {
       return Collections.emptyList();
   }

   @Override
   public AppHash getAppHash(String packageName) {
       // The query has exactly one placeholder. If packageName is null, NULL is bound, and because
       // package_name = NULL is never true in SQL, no row matches and the method returns null.
       a0_2 query = a0_2.d("SELECT * FROM app_hash WHERE package_name = ?", 1);
       if (packageName == null) query.bindNull(1);
       else query.bindString(1, packageName);
       // d is called on the database before the cursor is opened, and that order is kept the same
       // in saveAppHash.
       database.d();
       AppHash result = null;
       // The cursor and the query are both released in the finally block, so they are freed even
       // when a column lookup or read throws.
       Cursor cursor = y2.b_2.c(database, query, false, null);
       try {
           // Column positions are found by name, so the mapping below does not depend on the order
           // in which SELECT * returns columns.
           int packageNameIdx = y2.a_2.d(cursor, "package_name");
           int sha1Idx = y2.a_2.d(cursor, "sha1");
           int sha256Idx = y2.a_2.d(cursor, "sha256");
           int md5Idx = y2.a_2.d(cursor, "md5");
           // Only the first row is read. If the select matches no row, result stays null. For
           // example, a stored row for "com.x" gives an AppHash with its three hashes, and an
           // unknown name gives null.
           if (cursor.moveToFirst()) {
               // A NULL column becomes a null field rather than an empty string, which mirrors the
               // way the insert helper binds nulls.
               String pkg = cursor.isNull(packageNameIdx) ? null : cursor.getString(packageNameIdx);
               String sha1 = cursor.isNull(sha1Idx) ? null : cursor.getString(sha1Idx);
               String sha256 = cursor.isNull(sha256Idx) ? null : cursor.getString(sha256Idx);
               String md5 = cursor.isNull(md5Idx) ? null : cursor.getString(md5Idx);
               result = new AppHash(pkg, sha1, sha256, md5);
           }
       } finally {
           cursor.close();
           query.h();
       }
       return result;
   }

   @Override
   public void saveAppHash(AppHash hash) {
       // The calls run in a fixed order: d and then e before the write, k inside try, F only when
       // k returns normally, and j in finally. That way j is reached whether or not the insert
       // throws.
       database.d();
       database.e();
       try {
           insertHash.k(hash);
           database.F();
       } finally {
           database.j();
       }
   }
}
