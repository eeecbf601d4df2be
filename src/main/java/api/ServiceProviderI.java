/*
 * Returns the EnrollmentProfileApi that TouchModule.instance.c builds from a z_2 client, an
 * EndpointFormatter and a converter factory, passed through jw.b_2.d.
 */
package api;

import app.endpoint.EndpointFormatter;

import qz.z_2;

import enrollment.api.EnrollmentProfileApi;

public final class ServiceProviderI implements fy.a_2<EnrollmentProfileApi> {
  public static EnrollmentProfileApi provideReportClient(z_2 httpClient, EndpointFormatter endpointFormatter, f10.a_2 converterFactory) {
    return jw.b_2.d(TouchModule.instance.c(httpClient, endpointFormatter, converterFactory));
  }
}
