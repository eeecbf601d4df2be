/*
 * Fallback controller for devices without Knox that keeps the base DevicePolicyManager behavior
 * and turns each Knox-only operation into a debug log with no effect.
 */
package device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import app.logging.Logger;

/**
 * Handle the case where there is no Knox available.
 */
public class GenericAdminController extends DeviceAdminController {

  public GenericAdminController(
      final DevicePolicyManager devicePolicyManager,
      final Context context,
      final PackageManager packageManager,
      final AdminComponentProvider componentProvider) {
    super(devicePolicyManager, context, packageManager, componentProvider);
  }

  @Override
  public boolean isDeviceAdminUnlocked() {
    Logger.debug("isDeviceAdminUnlocked::operation not supported");
    // Reports unlocked because nothing here can lock the admin, the same answer the Knox
    // controller gives when it cannot read the state.
    return true;
  }

  /**
   * On a generic Android device the Knox license can never be active.
   */
  @Override
  protected boolean isKnoxLicenseActive() {
    Logger.debug("isKnoxLicenseActive:: never active on Generic Android devices");
    // With this returning false, isKnoxActivated is always false for this controller, even when
    // the admin is active.
    return false;
  }

  @Override
  public void lockDeviceAdmin() {
    Logger.debug("lockDeviceAdmin::operation not supported");
  }

  @Override
  public void unlockDeviceAdmin() {
    Logger.debug("unlockDeviceAdmin::operation not supported");
  }

  @Override
  public void whitelistFromBatteryOptimization() {
    Logger.debug("whitelistFromBatteryOptimization::operation not supported");
  }
}
