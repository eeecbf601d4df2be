/*
 * Assembles an ApiClient from a NetworkClient, an EndpointFormatter and a ResponseConverterFactory
 * by handing all three to SecurityPolicyModule.Provider.createRetrofit, then returns the result
 * passed through Decorators.decorate.
 */
package app.di.network;

import api.ApiClient;
import app.endpoint.EndpointFormatter;
import checks.Decorators;
import converter.ResponseConverterFactory;
import injection.InstanceFactory;
import network.NetworkClient;

public final class ApiModule implements InstanceFactory {

    public static ApiClient provideApiService(
            NetworkClient client,
            EndpointFormatter formatter,
            ResponseConverterFactory converterFactory
    ) {
        return Decorators.decorate(SecurityPolicyModule.Provider.createRetrofit(client, formatter, converterFactory));
    }

}
