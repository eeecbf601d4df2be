/*
 * Returns the Gson instance created by GsonProvider, after it passes through jw.b_2.d.
 */
package app.errors2;

import com.google.gson.Gson;

public final class GsonProvider2 implements fy.a_2<Gson> {
  public static Gson provideGson() {
    return jw.b_2.d(GsonProvider.INSTANCE.create());
  }
}
