/*
 * Provides an ApiClient that UserServiceModule's holder creates from the HTTP client, endpoint
 * formatter and converter factory, passed through jw.b_2.d.
 */
package app.network6;

import app.endpoint.EndpointFormatter;

import client.ApiClient;

import qz.z_2;

public final class ApiClientFactory implements fy.a_2 {

    public static ApiClient provide(z_2 httpClient, EndpointFormatter endpointFormatter, f10.a_2 converterFactory) {
        return jw.b_2.d(UserServiceModule.holder.create(httpClient, endpointFormatter, converterFactory));
    }
}
