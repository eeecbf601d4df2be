/*
 * Builds the inbox t_2 from a z_2 client, an EndpointFormatter base URL and an f10.a_2 converter
 * through NotificationServiceFactory.FACTORY, returning jw.b_2.d's result. RetrofitApiProvider
 * turns such a t_2 into a NotificationService.
 */
package app.inbox.model;

import app.endpoint.EndpointFormatter;
import c10.t_2;
import qz.z_2;

public final class ApiServiceProvider implements fy.a_2 {
    public static t_2 provideApiService(
            z_2 httpClient,
            EndpointFormatter baseUrl,
            f10.a_2 gsonConverter
    ) {
        return jw.b_2.d(NotificationServiceFactory.FACTORY.provideRetrofit(httpClient, baseUrl, gsonConverter));
    }
}
