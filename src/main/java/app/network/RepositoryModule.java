/*
 * Static provider that forwards the request source, header interceptor and HTTP client to
 * SecureClientModule.provideRepository. It returns that result passed through jw.b_2.d.
 */
package app.network;

import app.http.HeaderInterceptor;
import qz.z_2;

public final class RepositoryModule implements fy.a_2 {

    public static z_2 provideRepository(
            final f00.a_2 requestSource,
            final HeaderInterceptor headerInterceptor,
            final z_2 httpClient
    ) {
        return jw.b_2.d(SecureClientModule.INSTANCE.provideRepository(
                requestSource, headerInterceptor, httpClient
        ));
    }
}
