/*
 * Turns an ApiClient into a SecurityPolicyService through SecurityPolicyModule.provider and
 * returns the service passed through Decorators.decorate.
 */
package app.di.network;

import api.ApiClient;
import checks.Decorators;
import injection.InstanceFactory;

public final class ServiceModule implements InstanceFactory {

    public static SecurityPolicyService provideHttpClient(ApiClient client) {
        return Decorators.decorate(SecurityPolicyModule.provider.createSecurityPolicyService(client));
    }

}
