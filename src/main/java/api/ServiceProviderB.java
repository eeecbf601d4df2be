/*
 * Returns the z_2 that ActivationModule.instance.c builds from the gzip and header interceptors,
 * the AppComponent, the client option and a base z_2, passed through jw.b_2.d.
 */
package api;

import app.model.AppComponent;

import app.http.GzipRequestInterceptor;
import app.http.HeaderInterceptor;

import qz.z_2;

public final class ServiceProviderB implements fy.a_2<z_2> {
  public static z_2 provideSessionStore(GzipRequestInterceptor gzipRequestInterceptor, HeaderInterceptor headerInterceptor, AppComponent appComponent, f00.a_2 clientOption, z_2 httpClient) {
    return jw.b_2.d(ActivationModule.instance.c(gzipRequestInterceptor, headerInterceptor, appComponent, clientOption, httpClient));
  }
}
