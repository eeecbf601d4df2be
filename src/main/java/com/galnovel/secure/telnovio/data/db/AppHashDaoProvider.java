package com.galnovel.secure.telnovio.data.db;

import app.security2.AppHashStore;

/**
 * This static factory delegates to the module companion and passes the result through jw.b_2.d.
 */
public final class AppHashDaoProvider implements fy.a_2 {
  public static AppHashStore provideAppHashDao(AppHashDb appHashDb) {
    return jw.b_2.d(AppHashDbModule.Companion.provideAppHashDao(appHashDb));
  }
}
