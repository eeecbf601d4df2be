/*
 * Setters for ShutdownReceiver. The first stores a ServiceCapabilityController provider as
 * dataUsageCollectorProvider, and the second stores a ShutdownStateInfo instance, not a provider,
 * as shutdownStateInfoProvider.
 */
package app.receiver2;

import app.lanroro.api.ServiceCapabilityController;

public final class ConnectivityReceiverFieldInjector {
  public static void injectRegistryProvider(
      ShutdownReceiver shutdownReceiver,
      fy.a_2<ServiceCapabilityController> provider) {
    shutdownReceiver.dataUsageCollectorProvider = provider;
  }

  public static void injectHelper(
      ShutdownReceiver shutdownReceiver,
      ShutdownStateInfo helper) {
    shutdownReceiver.shutdownStateInfoProvider = helper;
  }
}
