/*
 * Combines ProfileStorage with a NetworkClient through
 * ConnectivityServices.factory.createProfileService; the result is itself a NetworkClient,
 * returned through Decorators.decorate.
 */
package app.di.usage;

import checks.Decorators;
import injection.InstanceFactory;
import network.NetworkClient;
import profile.ProfileStorage;

public final class ProfileModule implements InstanceFactory {

    public static NetworkClient provideProfileService(ProfileStorage storage, NetworkClient client) {
        return Decorators.decorate(ConnectivityServices.factory.createProfileService(storage, client));
    }

}
