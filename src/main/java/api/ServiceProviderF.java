/*
 * Returns a z_2 from JitModule.instance.b. It takes the same inputs as ServiceProviderB plus an
 * AuthInterceptor: the gzip and header interceptors, the AppComponent, the client option and a
 * base z_2. The result passes through jw.b_2.d.
 */
package api;

import auth.AuthInterceptor;

import app.model.AppComponent;

import app.http.GzipRequestInterceptor;
import app.http.HeaderInterceptor;

import qz.z_2;

public final class ServiceProviderF implements fy.a_2<z_2> {
  public static z_2 provideDeviceStore(GzipRequestInterceptor gzipRequestInterceptor, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, AppComponent appComponent, f00.a_2 clientOption, z_2 httpClient) {
    return jw.b_2.d(JitModule.instance.b(gzipRequestInterceptor, authInterceptor, headerInterceptor, appComponent, clientOption, httpClient));
  }
}
