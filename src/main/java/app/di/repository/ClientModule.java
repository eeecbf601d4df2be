/*
 * Builds the remote ApiClient from a network client, an endpoint formatter and a converter factory
 * by delegating to SecureNotificationModule.provider.createRetrofit, then wraps the result with
 * Decorators.decorate.
 */
package app.di.repository;

import api.ApiClient;
import app.endpoint.EndpointFormatter;
import checks.Decorators;
import converter.ResponseConverterFactory;
import injection.InstanceFactory;
import network.NetworkClient;

public final class ClientModule implements InstanceFactory {

    public static ApiClient provideRemoteClient(
            NetworkClient client,
            EndpointFormatter formatter,
            ResponseConverterFactory converterFactory
    ) {
        return Decorators.decorate(SecureNotificationModule.provider.createRetrofit(client, formatter, converterFactory));
    }

}
