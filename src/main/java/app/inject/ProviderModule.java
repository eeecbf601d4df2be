/*
 * Exposes a static provider that passes its three arguments to
 * ServiceModule.INSTANCE.provideUserService and returns that result after passing it through
 * jw.b_2.d.
 */
package app.inject;

import app.endpoint.EndpointFormatter;
import qz.z_2;

public final class ProviderModule implements fy.a_2 {

    public static UserService provideComponent(z_2 httpClient, EndpointFormatter endpointFormatter,
            f10.a_2 converterFactory) {
        return jw.b_2.d(
                ServiceModule.INSTANCE.provideUserService(httpClient, endpointFormatter, converterFactory)
        );
    }

}
