/*
 * Provides an ApiClientV2 that StatusServiceModule's holder creates from the retrofit argument.
 */
package app.network6;

import client.ApiClientV2;

public final class ApiClientV2Factory implements fy.a_2 {

    public static ApiClientV2 provide(c10.t_2 retrofit) {
        return jw.b_2.d(StatusServiceModule.holder.create(retrofit));
    }
}
