/*
 * Static setters that write a RefreshScheduler provider and the TunnelController into a
 * PermanentServiceReceiver's package-private fields, which onReceive reads after injection.
 */
package com.galnovel.main.receiver;

import app.tunnel.TunnelController;
import javax.inject.Provider;
import refresh.RefreshScheduler;

public final class PermanentServiceReceiverInjector {

    public static void setServiceProvider(PermanentServiceReceiver instance, Provider<RefreshScheduler> serviceProvider) {
        instance.serviceProvider = serviceProvider;
    }

    public static void setSessionManager(PermanentServiceReceiver instance, TunnelController sessionManager) {
        instance.sessionManager = sessionManager;
    }

}
