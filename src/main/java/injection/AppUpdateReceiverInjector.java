/*
 * Static setters that assign straight to AppUpdateReceiver fields. injectTaskProvider fills
 * scSchedulingControllerProvider, and injectLogger fills userDataStorage with a TunnelController.
 */
package injection;

import javax.inject.Provider;
import com.galnovel.lanroro.presentation.receiver.AppUpdateReceiver;

import app.tunnel.TunnelController;
import listeners.PermissionListener;

public final class AppUpdateReceiverInjector {

  public static void injectTaskProvider(AppUpdateReceiver instance,
      Provider<PermissionListener> scSchedulingControllerProvider) {
    instance.scSchedulingControllerProvider = scSchedulingControllerProvider;
  }

  public static void injectLogger(AppUpdateReceiver instance, TunnelController userDataStorage) {
    instance.userDataStorage = userDataStorage;
  }
}
