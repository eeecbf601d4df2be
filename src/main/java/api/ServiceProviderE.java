/*
 * Returns the EnrollmentApi that EnrollmentModule.instance.a builds from the given t_2, passed
 * through jw.b_2.d.
 */
package api;

import c10.t_2;

import enrollment.api.EnrollmentApi;

public final class ServiceProviderE implements fy.a_2<EnrollmentApi> {
  public static EnrollmentApi provideAuthToken(t_2 retrofit) {
    return jw.b_2.d(EnrollmentModule.instance.a(retrofit));
  }
}
