/*
 * Provides an ApiService that CaptivePortalModule's holder creates from the retrofit argument.
 */
package app.network6;

import api.ApiService;

public final class ClientProvider implements fy.a_2 {

    public static ApiService provide(c10.t_2 retrofit) {
        return jw.b_2.d(CaptivePortalModule.holder.create(retrofit));
    }
}
