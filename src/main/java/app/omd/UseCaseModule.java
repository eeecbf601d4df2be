/*
 * Static provider that hands four interceptors to OmdNetworkModule.provideUseCase: signature,
 * gzip, URL placeholder and header. It also passes the app component, a request setting and a base
 * HTTP client, and returns the result through jw.b_2.d.
 */
package app.omd;

import app.http.GzipRequestInterceptor;
import app.http.HeaderInterceptor;
import app.http.SignatureInterceptor;
import app.http.UrlPlaceholderInterceptor;
import app.model.AppComponent;
import qz.z_2;

public final class UseCaseModule implements fy.a_2 {

    public static z_2 provideUseCase(
            final SignatureInterceptor signatureInterceptor,
            final GzipRequestInterceptor gzipRequestInterceptor,
            final UrlPlaceholderInterceptor urlPlaceholderInterceptor,
            final HeaderInterceptor headerInterceptor,
            final AppComponent appComponent,
            final f00.a_2.a_3 setting,
            final z_2 httpClient
    ) {
        // Unlike ServiceModule, this passes the raw setting of type f00.a_2.a_3 rather than a
        // built request source.
        return jw.b_2.d(OmdNetworkModule.INSTANCE.provideUseCase(
                signatureInterceptor, gzipRequestInterceptor, urlPlaceholderInterceptor,
                headerInterceptor, appComponent, setting, httpClient
        ));
    }
}
