/*
 * Provides an HTTP client from NetworkModule's provideHttpClientWithConfig, built from the app
 * component, config, URL-placeholder and header interceptors and an existing client; no signature
 * interceptor is taken.
 */
package app.network6;

import app.http.HeaderInterceptor;
import app.http.UrlPlaceholderInterceptor;
import app.model.AppComponent;

import config.Config;

import qz.z_2;

public final class HttpClientWithConfigFactory implements fy.a_2 {

    public static z_2 provide(AppComponent appComponent, Config config, UrlPlaceholderInterceptor urlPlaceholderInterceptor,
                              HeaderInterceptor headerInterceptor, z_2 httpClient) {
        return jw.b_2.d(NetworkModule.holder.provideHttpClientWithConfig(appComponent, config, urlPlaceholderInterceptor, headerInterceptor, httpClient));
    }
}
