/*
 * Passes a NetworkClient to ConnectivityServices.factory.createUsageService and returns the
 * ConnectivityService through Decorators.decorate.
 */
package app.di.usage;

import checks.Decorators;
import injection.InstanceFactory;
import network.NetworkClient;

public final class UsageModule implements InstanceFactory {

    public static ConnectivityService provideUsageService(NetworkClient client) {
        return Decorators.decorate(ConnectivityServices.factory.createUsageService(client));
    }
}
