/*
 * Static setters that write into BootReceiver's non-private fields: Providers for
 * CapabilitiesRepository and ListingCallbacks, and a TunnelController. The method names differ
 * from the fields they set, so trace a dependency by the assignment and not by the method name.
 */
package app.receiver2;

import app.tunnel.TunnelController;
import capabilities.CapabilitiesRepository;
import com.galnovel.dcm.receiver.BootReceiver;
import listing.ListingCallbacks;

public final class BootReceiverFieldInjector {
  public static void injectConfigProvider(
      BootReceiver bootReceiver,
      javax.inject.Provider<CapabilitiesRepository> provider) {
    bootReceiver.serviceCapabilitiesRepositoryProvider = provider;
  }

  public static void injectStatusProvider(
      BootReceiver bootReceiver,
      javax.inject.Provider<ListingCallbacks> provider) {
    bootReceiver.simRemovedInfoProvider = provider;
  }

  public static void injectReceiverHelper(
      BootReceiver bootReceiver,
      TunnelController receiverHelper) {
    bootReceiver.userDataStorage = receiverHelper;
  }
}
