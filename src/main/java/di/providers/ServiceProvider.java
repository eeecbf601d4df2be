/*
 * Passes the HTTP client and converter factory to NetworkModule.INSTANCE.createService, and
 * returns the result after jw.b_2.d.
 */
package di.providers;

import c10.t_2;
import qz.z_2;

public final class ServiceProvider implements fy.a_2
{
    public static t_2 provideService(z_2 httpClient, f10.a_2 gsonConverterFactory )
    {
        return jw.b_2.d(
                NetworkModule.INSTANCE.createService(
                        httpClient,
                        gsonConverterFactory ) );

    }
}
