/*
 * Provides an HTTP client that NetworkModule's holder builds from the signature, URL-placeholder
 * and header interceptors, the config, the app component and an existing client. The arguments go
 * on in the order given, and the result is passed through jw.b_2.d.
 */
package app.network6;

import app.http.HeaderInterceptor;
import app.http.SignatureInterceptor;
import app.http.UrlPlaceholderInterceptor;
import app.model.AppComponent;

import config.Config;

import qz.z_2;

public final class HttpClientFactory implements fy.a_2 {

    public static z_2 provide(SignatureInterceptor signatureInterceptor, Config config, UrlPlaceholderInterceptor urlPlaceholderInterceptor,
                              HeaderInterceptor headerInterceptor, AppComponent appComponent, z_2 httpClient) {
        return jw.b_2.d(NetworkModule.holder.provideHttpClient(signatureInterceptor, config, urlPlaceholderInterceptor, headerInterceptor, appComponent, httpClient));
    }
}
