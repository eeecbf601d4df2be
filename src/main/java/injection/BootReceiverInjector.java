/*
 * Static setters that assign straight to BootReceiver fields, matched by type rather than by name.
 * injectTaskProvider fills scSchedulingControllerProvider, injectClock puts a
 * CapabilitiesRepository into rebootDetector, and injectLogger puts a TunnelController into
 * userDataStorage.
 */
package injection;

import javax.inject.Provider;
import com.galnovel.lanroro.presentation.receiver.BootReceiver;

import app.tunnel.TunnelController;
import capabilities.CapabilitiesRepository;
import listeners.PermissionListener;

public final class BootReceiverInjector {

  public static void injectTaskProvider(BootReceiver instance,
      Provider<PermissionListener> scSchedulingControllerProvider) {
    instance.scSchedulingControllerProvider = scSchedulingControllerProvider;
  }

  public static void injectClock(BootReceiver instance,
      CapabilitiesRepository rebootDetector) {
    instance.rebootDetector = rebootDetector;
  }

  public static void injectLogger(BootReceiver instance, TunnelController userDataStorage) {
    instance.userDataStorage = userDataStorage;
  }
}
