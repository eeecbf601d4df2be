/*
 * Provides the retrofit object from NetworkModule's provideRetrofit, using the HTTP client and
 * converter factory.
 */
package app.network6;

import qz.z_2;

public final class RetrofitFactory implements fy.a_2 {

    public static c10.t_2 provide(z_2 httpClient, f10.a_2 converterFactory) {
        return jw.b_2.d(NetworkModule.holder.provideRetrofit(httpClient, converterFactory));
    }
}
