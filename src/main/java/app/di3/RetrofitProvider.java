/*
 * Builds a t_2 from a z_2, the EndpointFormatter and an f10.a_2 converter through
 * RetrofitModule.provider. A t_2 is also the input ApiModule takes to build the ReportService.
 */
package app.di3;

import app.endpoint.EndpointFormatter;
import c10.t_2;
import qz.z_2;

public final class RetrofitProvider implements fy.a_2 {
    public static t_2 provideRetrofit(
            z_2 authenticator,
            EndpointFormatter reportEndpoint,
            f10.a_2 gsonConverterFactory
    ) {
        return jw.b_2.d(RetrofitModule.provider.provideRetrofit(authenticator, reportEndpoint, gsonConverterFactory));
    }
}
