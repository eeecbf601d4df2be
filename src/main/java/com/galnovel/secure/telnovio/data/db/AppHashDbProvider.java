package com.galnovel.secure.telnovio.data.db;

import android.content.Context;

import net.sqlcipher.database.SupportFactory;

/**
 * Unlike the inventory database, this one is built from an SQLCipher factory and a drop callback.
 */
public final class AppHashDbProvider implements fy.a_2 {
  public static AppHashDb provideAppHashDb(Context context, SupportFactory factory,
      AppHashDb.DropSqliteDbCallback dropSqliteDbCallback) {
    return jw.b_2.d(AppHashDbModule.Companion.provideAppHashDb(context, factory, dropSqliteDbCallback));
  }
}
