/*
 * Returns the v_2 that WorkManagerProvider.DEFAULT.a builds from the given Context, passed through
 * jw.b_2.d.
 */
package app.platform;

import android.content.Context;

import fy.a_2;

import j3.v_2;

public final class ContextServiceProvider implements a_2<v_2> {
  public static v_2 provideContextService(Context context) {
    return jw.b_2.d(WorkManagerProvider.DEFAULT.a(context));
  }
}
