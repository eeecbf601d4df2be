/*
 * Produces the app's HttpClient by handing ApiModule.INSTANCE.provideHttpClient, in this order,
 * four interceptors (signature, request validation, URL placeholder, header), the AppComponent and
 * an existing HttpClient. The result is returned through checks.Decorators.checkNotNull. Nothing
 * is cached here, so each call asks ApiModule again.
 */
package app.di;

import app.http.HeaderInterceptor;
import app.http.SignatureInterceptor;
import app.http.UrlPlaceholderInterceptor;

import app.model.AppComponent;

import network.HttpClient;

import validation.RequestValidationInterceptor;

public final class RepositoryProvider implements inject.Provider {
    public static HttpClient get(SignatureInterceptor signatureInterceptor, RequestValidationInterceptor requestValidationInterceptor, UrlPlaceholderInterceptor urlSubstitutionInterceptor, HeaderInterceptor headerInterceptor, AppComponent appComponent, HttpClient httpClient) {
        return checks.Decorators.checkNotNull(ApiModule.INSTANCE.provideHttpClient(signatureInterceptor, requestValidationInterceptor, urlSubstitutionInterceptor, headerInterceptor, appComponent, httpClient));
    }
}
