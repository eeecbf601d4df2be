/*
 * Obtains a ConnectivityService from ConnectivityServices.factory.createPolicyService for the
 * given NetworkClient and returns it through Decorators.decorate.
 */
package app.di.usage;

import checks.Decorators;
import injection.InstanceFactory;
import network.NetworkClient;

public final class PolicyModule implements InstanceFactory {

    public static ConnectivityService providePolicyService(NetworkClient client) {
        return Decorators.decorate(ConnectivityServices.factory.createPolicyService(client));
    }

}
