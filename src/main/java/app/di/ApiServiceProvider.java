/*
 * Builds the Retrofit instance by passing the HTTP client, endpoint formatter and Gson converter
 * factory to ApiModule.INSTANCE.provideRetrofit, then returns it through
 * checks.Decorators.checkNotNull.
 */
package app.di;

import rest.Retrofit;

import app.endpoint.EndpointFormatter;

import converter.GsonConverterFactory;

import network.HttpClient;

public final class ApiServiceProvider implements inject.Provider {
    public static Retrofit get(HttpClient okHttpClient, EndpointFormatter urlProvider, GsonConverterFactory converterFactory) {
        return checks.Decorators.checkNotNull(ApiModule.INSTANCE.provideRetrofit(okHttpClient, urlProvider, converterFactory));
    }
}
