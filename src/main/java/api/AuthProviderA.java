/*
 * Returns the InviteApi that ActivationModule.instance.b builds from the given retrofit value,
 * passed through jw.b_2.d.
 */
package api;

import c10.t_2;

import enrollment.api.InviteApi;

public final class AuthProviderA implements fy.a_2<InviteApi> {
  public static InviteApi provideAuthClient(t_2 retrofit) {
    return jw.b_2.d(ActivationModule.instance.b(retrofit));
  }
}
