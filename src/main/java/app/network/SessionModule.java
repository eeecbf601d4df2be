/*
 * Static provider that builds the session client via HttpClientModule from an HTTP config and a
 * list of qz.w_2 entries. The result is returned through jw.b_2.d.
 */
package app.network;

import qz.w_2;
import qz.z_2;

import java.util.List;

public final class SessionModule implements fy.a_2 {

    public static z_2 provideSession(
            final qz.g_2 httpConfig,
            final List<w_2> endpointSelector
    ) {
        return jw.b_2.d(HttpClientModule.INSTANCE.provideSession(
                httpConfig, endpointSelector
        ));
    }
}
