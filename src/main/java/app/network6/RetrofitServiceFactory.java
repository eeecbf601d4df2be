/*
 * Provides the Service that NetworkModule's holder creates from the retrofit argument.
 */
package app.network6;

import service.Service;

public final class RetrofitServiceFactory implements fy.a_2 {

    public static Service provide(c10.t_2 retrofit) {
        return jw.b_2.d(NetworkModule.holder.provideRetrofitService(retrofit));
    }
}
