/*
 * Static provider method that builds a KnoxStatusProvider through ResourceModule.INSTANCE from the
 * license manager and permission checker providers and the device admin controller, then passes
 * the result through jw.b_2.d.
 */
package fp;

import device.admin.DeviceAdminController;
import device.admin.KnoxLicenseManager;

import knox.KnoxStatusProvider;

import knox.permissions.KnoxPermissionChecker;

public final class ServiceProviderFactory implements fy.a_2 {
  public static KnoxStatusProvider provide(zv.a_2<KnoxLicenseManager> knoxLicenseManager,
      zv.a_2<KnoxPermissionChecker> knoxPermissionChecker, DeviceAdminController deviceAdminController) {
    return jw.b_2.d(ResourceModule.INSTANCE.provide(knoxLicenseManager, knoxPermissionChecker, deviceAdminController));
  }
}
