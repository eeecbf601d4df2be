/*
 * Returns a z_2 from TouchModule.instance.b. It takes the same six inputs as ServiceProviderF,
 * including the AuthInterceptor, and the result passes through jw.b_2.d.
 */
package api;

import auth.AuthInterceptor;

import app.model.AppComponent;

import app.http.GzipRequestInterceptor;
import app.http.HeaderInterceptor;

import qz.z_2;

public final class ServiceProviderH implements fy.a_2<z_2> {
  public static z_2 provideReportStore(GzipRequestInterceptor gzipRequestInterceptor, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, AppComponent appComponent, f00.a_2 clientOption, z_2 httpClient) {
    return jw.b_2.d(TouchModule.instance.b(gzipRequestInterceptor, authInterceptor, headerInterceptor, appComponent, clientOption, httpClient));
  }
}
