/*
 * Creates a KnoxAdminController by forwarding its seven collaborators unchanged, in the order
 * received, to DeviceManagerModule.INSTANCE.provideKnoxAdminController, then passing the result
 * through Decorators.checkNotNull. The context, policy manager, Knox manager, package manager,
 * package-name source, license manager and component provider keep that order, so changes to the
 * module's parameters must be mirrored here.
 */
package device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.knox.EnterpriseDeviceManager;

import app.info.AppInfoProvider;
import factory.Factory;
import preconditions.Decorators;

public final class KnoxAdminControllerProvider implements Factory {

  public static KnoxAdminController createKnoxAdminController(
      final Context context,
      final DevicePolicyManager devicePolicyManager,
      final EnterpriseDeviceManager enterpriseDeviceManager,
      final PackageManager packageManager,
      final AppInfoProvider packageNameSource,
      final KnoxLicenseManager knoxLicenseStatus,
      final AdminComponentProvider adminComponentProvider) {
    return Decorators.checkNotNull(DeviceManagerModule.INSTANCE.provideKnoxAdminController(context, devicePolicyManager, enterpriseDeviceManager, packageManager, packageNameSource, knoxLicenseStatus, adminComponentProvider));
  }
}
