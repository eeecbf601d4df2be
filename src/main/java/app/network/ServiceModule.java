/*
 * Static provider that hands four interceptors to SecureClientModule.provideService: signature,
 * gzip, URL placeholder and header. It also passes the request source, the app component and a
 * base HTTP client, and returns the result passed through jw.b_2.d.
 */
package app.network;

import app.http.GzipRequestInterceptor;
import app.http.HeaderInterceptor;
import app.http.SignatureInterceptor;
import app.http.UrlPlaceholderInterceptor;
import app.model.AppComponent;
import qz.z_2;

public final class ServiceModule implements fy.a_2 {

    public static z_2 provideService(
            final SignatureInterceptor signatureInterceptor,
            final GzipRequestInterceptor gzipRequestInterceptor,
            final f00.a_2 requestSource,
            final UrlPlaceholderInterceptor urlPlaceholderInterceptor,
            final HeaderInterceptor headerInterceptor,
            final AppComponent appComponent,
            final z_2 httpClient
    ) {
        // Arguments are forwarded in their declared order, so a change to either parameter list
        // needs the matching change in the other.
        return jw.b_2.d(SecureClientModule.INSTANCE.provideService(
                signatureInterceptor, gzipRequestInterceptor, requestSource,
                urlPlaceholderInterceptor, headerInterceptor, appComponent, httpClient
        ));
    }
}
