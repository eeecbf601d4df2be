/*
 * Builds the resource helper from a context via ResourceModule and returns what jw.b_2.d yields.
 */
package app.config3;

import android.content.Context;

public final class ResourceProvider implements fy.a_2<f4.a_2> {
  public static f4.a_2 provideResourceHelper(Context context) {
    return jw.b_2.d(ResourceModule.INSTANCE.create(context));
  }
}
