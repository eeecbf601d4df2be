/*
 * Turns a Retrofit into an OfflineMalwareDetectionHelper via ApiModule.INSTANCE.provideApiService
 * and returns it through checkNotNull.
 */
package app.di;

import rest.Retrofit;

public final class ServiceProvider implements inject.Provider {
    public static OfflineMalwareDetectionHelper get(Retrofit retrofit) {
        return checks.Decorators.checkNotNull(ApiModule.INSTANCE.provideApiService(retrofit));
    }
}
