/*
 * Gets a StatusService from NetworkModule for the given t_2 and passes it through jw.b_2.d.
 */
package app.network9;

import c10.t_2;

public final class SingleBridge implements fy.a_2 {
  public static StatusService provide(t_2 retrofit) {
    return jw.b_2.d(NetworkModule.INSTANCE.provideStatusService(retrofit));
  }
}
