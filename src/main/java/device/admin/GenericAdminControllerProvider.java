/*
 * Creates a GenericAdminController by forwarding the context, policy manager, package manager and
 * admin component provider unchanged to DeviceManagerModule.INSTANCE, then passing the result
 * through Decorators.checkNotNull.
 */
package device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import factory.Factory;
import preconditions.Decorators;

public final class GenericAdminControllerProvider implements Factory {
  
  public static GenericAdminController createGenericAdminController(
      final Context context,
      final DevicePolicyManager devicePolicyManager,
      final PackageManager packageManager,
      final AdminComponentProvider adminComponentProvider) {
    return Decorators.checkNotNull(DeviceManagerModule.INSTANCE.provideGenericAdminController(context, devicePolicyManager, packageManager, adminComponentProvider));
  }

}
