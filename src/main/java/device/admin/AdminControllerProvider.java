/*
 * Builds the DeviceAdminController by handing the Knox and generic controller providers to
 * DeviceAdminManagerModule.INSTANCE and passing the result through Decorators.checkNotNull.
 */
package device.admin;

import factory.Factory;
import preconditions.Decorators;
import provider.Provider;

public final class AdminControllerProvider implements Factory {

  public static DeviceAdminController create(
      final Provider<KnoxAdminController> knoxAdminController, final Provider<GenericAdminController> genericAdminController) {
    return Decorators.checkNotNull(DeviceAdminManagerModule.INSTANCE.provideDeviceAdminController(knoxAdminController, genericAdminController));
  }

}
