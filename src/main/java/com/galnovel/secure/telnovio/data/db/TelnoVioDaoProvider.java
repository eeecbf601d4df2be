package com.galnovel.secure.telnovio.data.db;

import app.security2.TelnoVioDao;

/**
 * This static factory delegates to the module companion and passes the dao through jw.b_2.d.
 */
public final class TelnoVioDaoProvider implements fy.a_2 {
  public static TelnoVioDao provideTelnoVioDao(TelnoVioDb telnoVioDb) {
    return jw.b_2.d(TelnoVioDbModule.Companion.provideTelnoVioDao(telnoVioDb));
  }
}
