package com.galnovel.secure.telnovio.data.db;

import net.sqlcipher.database.SupportFactory;

import app.security2.AppHashPasswordStore;

/**
 * This builds the SQLCipher factory from the password store through the module companion.
 */
public final class SqlCipherFactoryProvider implements fy.a_2 {
  public static SupportFactory provideSqlCipherFactory(AppHashPasswordStore passwordStore) {
    return jw.b_2.d(AppHashDbModule.Companion.provideSupportFactory(passwordStore));
  }
}
