/*
 * Builds a ConnectivityService with ConnectivityServices.factory.createSessionService from a
 * NetworkClient, returned through Decorators.decorate.
 */
package app.di.usage;

import checks.Decorators;
import injection.InstanceFactory;
import network.NetworkClient;

public final class SessionModule implements InstanceFactory {

    public static ConnectivityService provideSessionService(NetworkClient client) {
        return Decorators.decorate(ConnectivityServices.factory.createSessionService(client));
    }

}
