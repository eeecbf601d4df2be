package com.galnovel.secure.telnovio.data.db;

import android.content.Context;

/**
 * This needs only a Context, with no cipher factory, and passes the result through jw.b_2.d.
 */
public final class TelnoVioDbProvider implements fy.a_2 {
  public static TelnoVioDb provideTelnoVioDb(Context context) {
    return jw.b_2.d(TelnoVioDbModule.Companion.provideTelnoVioDb(context));
  }
}
