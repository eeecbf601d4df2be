/*
 * Creates a SecureNotificationService from an ApiClient through SecureNotificationModule.provider
 * and returns it passed through Decorators.decorate.
 */
package app.di.repository;

import api.ApiClient;
import checks.Decorators;
import injection.InstanceFactory;

public final class RepositoryModule implements InstanceFactory {
    public static SecureNotificationService provideRepository(ApiClient client) {
        return Decorators.decorate(SecureNotificationModule.provider.createSecureNotificationService(client));
    }
}
