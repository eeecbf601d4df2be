/*
 * Base for device admin operations that holds the platform DevicePolicyManager, Context and
 * PackageManager plus an AdminComponentProvider. It implements the work that needs only
 * DevicePolicyManager, while subclasses supply lock state, license state and battery-optimization
 * behavior. Every admin check, intent and removal asks componentProvider for the admin component
 * at call time instead of caching it. isKnoxActivated joins the shared isAdminActive with the
 * subclass's isKnoxLicenseActive.
 */
package device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import device.DeviceChecks;
import app.logging.Logger;

import java.util.Collection;
import java.util.stream.Stream;

/**
 * Abstraction layer for device admin operations, with Knox and generic
 * implementations.
 */
public abstract class DeviceAdminController {
  protected final Context context;
  public final DevicePolicyManager devicePolicyManager;
  private final AdminComponentProvider componentProvider;
  protected final PackageManager packageManager;

  public DeviceAdminController(
      final DevicePolicyManager devicePolicyManager,
      final Context context,
      final PackageManager packageManager,
      final AdminComponentProvider componentProvider) {
    this.componentProvider = componentProvider;
    this.devicePolicyManager = devicePolicyManager;
    this.context = context;
    this.packageManager = packageManager;
  }

  /**
   * Builds the system ACTION_ADD_DEVICE_ADMIN intent naming the component from componentProvider;
   * nothing happens until a caller starts it so the user can grant admin rights.
   */
  public Intent createAddAdminIntent() {
    final ComponentName adminComponent = componentProvider.getAdminComponent();
    final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
    return intent;
  }
  

  /**
   * Null from getActiveAdmins becomes an empty stream. Each active admin contributes its package
   * name, so one package with several admin components appears more than once.
   */
  public Stream<String> getActiveAdminPackages() {
    Collection<ComponentName> activeAdmins = this.devicePolicyManager.getActiveAdmins();
    if (activeAdmins != null) {
      return activeAdmins.stream().map(ComponentName::getPackageName);
    } else {
      return Stream.empty();
    }
  }

  /**
   * @return true if device admin is activated
   */
  public boolean isAdminActive() {
    final ComponentName adminComponent = componentProvider.getAdminComponent();
    return this.devicePolicyManager.isAdminActive(adminComponent);
  }

  /**
   * @return true if device has administrator rights AND a valid Knox license
   */
  public boolean isKnoxActivated() {
    // Both checks run before logging so both values are reported, even when the first is already
    // false.
    final boolean active = isAdminActive();
    final boolean licenseActive = isKnoxLicenseActive();
    Logger.debug("Is Knox activated? active admin:%b, license active:%b", active, licenseActive);
    return active && licenseActive;
  }
  
  public boolean isAvailable() {
    return DeviceChecks.isSupported();
  }

  /**
   * Removes the device admin if it is active.
   */
  public void removeAdmin() {
    // Any RuntimeException from the lookup or removal is logged and swallowed, so callers get no
    // failure signal.
    try {
      final ComponentName adminComponent = componentProvider.getAdminComponent();
      if (devicePolicyManager.isAdminActive(adminComponent)) {
        devicePolicyManager.removeActiveAdmin(adminComponent);
      }
    } catch (final RuntimeException ex) {
      Logger.warn(ex, "Unable to remove admin");
    }
  }
  
  /**
   * Subclasses decide how lock state is read and changed; the generic one reports unlocked and
   * ignores lock and unlock requests.
   */
  public abstract boolean isDeviceAdminUnlocked();

  protected abstract boolean isKnoxLicenseActive();

  public abstract void lockDeviceAdmin();

  public abstract void unlockDeviceAdmin();
  
  public abstract void whitelistFromBatteryOptimization();
}
