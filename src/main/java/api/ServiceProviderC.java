/*
 * Returns the t_2 that ActivationModule.instance.d builds from a z_2 client, an EndpointFormatter
 * and a converter factory, passed through jw.b_2.d.
 */
package api;

import c10.t_2;

import app.endpoint.EndpointFormatter;

import qz.z_2;

public final class ServiceProviderC implements fy.a_2<t_2> {
  public static t_2 provideRequestHandler(z_2 httpClient, EndpointFormatter endpointFormatter, f10.a_2 converterFactory) {
    return jw.b_2.d(ActivationModule.instance.d(httpClient, endpointFormatter, converterFactory));
  }
}
