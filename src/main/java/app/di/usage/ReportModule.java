/*
 * Hands a NetworkClient to ConnectivityServices.factory.createReportService and returns the
 * ConnectivityService through Decorators.decorate.
 */
package app.di.usage;

import checks.Decorators;
import injection.InstanceFactory;
import network.NetworkClient;

public final class ReportModule implements InstanceFactory {

    public static ConnectivityService provideReportService(NetworkClient client) {
        return Decorators.decorate(ConnectivityServices.factory.createReportService(client));
    }

}
