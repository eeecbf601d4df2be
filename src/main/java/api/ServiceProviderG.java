/*
 * Returns the JitApi that JitModule.instance.c builds from a z_2 client, an EndpointFormatter and
 * a converter factory, passed through jw.b_2.d.
 */
package api;

import app.endpoint.EndpointFormatter;

import qz.z_2;

import enrollment.api.JitApi;

public final class ServiceProviderG implements fy.a_2<JitApi> {
  public static JitApi provideStatusClient(z_2 httpClient, EndpointFormatter endpointFormatter, f10.a_2 converterFactory) {
    return jw.b_2.d(JitModule.instance.c(httpClient, endpointFormatter, converterFactory));
  }
}
