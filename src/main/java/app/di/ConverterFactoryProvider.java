/*
 * Gets a GsonConverterFactory for the given Gson from ApiModule.INSTANCE.provideConverterFactory
 * and returns it through checkNotNull.
 */
package app.di;

import com.google.gson.Gson;

public final class ConverterFactoryProvider implements inject.Provider {
    public static converter.GsonConverterFactory get(Gson gson) {
        return checks.Decorators.checkNotNull(ApiModule.INSTANCE.provideConverterFactory(gson));
    }
}
