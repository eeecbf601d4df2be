/*
 * Provides a retrofit object that NetworkModule's holder builds from the HTTP client, endpoint
 * formatter and converter factory, passed through jw.b_2.d.
 */
package app.network6;

import app.endpoint.EndpointFormatter;

import qz.z_2;

public final class RetrofitWithEndpointFactory implements fy.a_2 {

    public static c10.t_2 provide(z_2 httpClient, EndpointFormatter endpointFormatter, f10.a_2 converterFactory) {
        return jw.b_2.d(NetworkModule.holder.provideRetrofitWithEndpoint(httpClient, endpointFormatter, converterFactory));
    }
}
