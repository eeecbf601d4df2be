/*
 * Knox-backed controller that sets whether the device admin can be removed through
 * EnterpriseDeviceManager, reads license state from the license manager and adds packages to the
 * Knox battery-optimization allow list. Lock and unlock share setAdminUnlocked, which tries the
 * plain setAdminRemovable call and falls back to a package-named call when that reports failure.
 * Failures are logged rather than thrown in setAdminUnlocked, isDeviceAdminUnlocked and
 * whitelistPackage.
 */
package device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;

import app.info.AppInfoProvider;
import com.google.common.collect.ImmutableList;
import app.logging.Logger;

import java.util.List;

/**
 * Handles the specific case where Knox APIs are enabled for use.
 */
public class KnoxAdminController extends DeviceAdminController {

  /**
   * System packages added to the battery-optimization allow list before the app's own package.
   */
  private static final List<String> BATTERY_OPTIMIZATION_EXEMPT_PACKAGES = ImmutableList.of(
      "com.android.pacprocessor", "com.android.proxyhandler");

  private final EnterpriseDeviceManager enterpriseDeviceManager;
  private final KnoxLicenseManager knoxLicenseStatus;
  /**
   * Supplies the package name for the fallback setAdminRemovable call.
   */
  private final AppInfoProvider packageNameSource;

  public KnoxAdminController(
      final Context context,
      final DevicePolicyManager devicePolicyManager,
      final EnterpriseDeviceManager enterpriseDeviceManager,
      final PackageManager packageManager,
      final AppInfoProvider packageNameSource,
      final KnoxLicenseManager knoxLicenseStatus, final AdminComponentProvider componentProvider) {
    super(devicePolicyManager, context, packageManager, componentProvider);
    this.enterpriseDeviceManager = enterpriseDeviceManager;
    this.packageNameSource = packageNameSource;
    this.knoxLicenseStatus = knoxLicenseStatus;
  }

  private void setAdminUnlocked(final boolean unlocked) {
    try {
      // true makes the admin removable (unlocked) and false locks it.
      final boolean adminRemovable = enterpriseDeviceManager.setAdminRemovable(unlocked);
      // Only a false result triggers the package-name retry; a SecurityException skips the retry
      // and is just logged.
      if (!adminRemovable) {
        Logger.warn(new IllegalStateException("setAdminUnlocked did not succeed, will try with package name "), "set admin unlocked to %b did not succeed", unlocked);
        setAdminUnlockedByPackageName(unlocked);
      }
    } catch (final SecurityException ex) {
      Logger.warn(ex, "could not %s device admin", unlocked ? "unlock" : "lock");
    }
  }

  private void setAdminUnlockedByPackageName(final boolean unlocked) {
    try {
      final String packageName = packageNameSource.getPackageName();
      Logger.debug("Unlocking admin using package name: %s", packageName);
      // Same flag scoped to the package from packageNameSource; a failure here is only logged,
      // with no further retry.
      final boolean adminRemovable = enterpriseDeviceManager.setAdminRemovable(unlocked, packageName);
      if (!adminRemovable) {
        Logger.warn(new IllegalStateException("setAdminUnlocked by package name did not succeed"), "set admin unlocked by package name to %b did not succeed", unlocked);
      }
    } catch (final SecurityException ex) {
      Logger.warn(ex, "could not %s device admin by specifying the package name", unlocked ? "unlock" : "lock");
    }
  }

  @Override
  public boolean isDeviceAdminUnlocked() {
    try {
      final boolean adminRemovable = enterpriseDeviceManager.getAdminRemovable();
      return adminRemovable;
    } catch (final SecurityException ex) {
      Logger.warn(ex, "Could not retrieve an information whether the device admin is unlocked.");
      // When the state cannot be read, unlocked is assumed, matching the generic controller.
      return true;
    }
  }

  @Override
  protected boolean isKnoxLicenseActive() {
    return this.knoxLicenseStatus.isActive();
  }

  @Override
  public void lockDeviceAdmin() {
    Logger.debug("lock device admin");
    setAdminUnlocked(false);
  }

  @Override
  public void unlockDeviceAdmin() {
    Logger.debug("unlock device admin");
    setAdminUnlocked(true);
  }
  
  @Override
  public void whitelistFromBatteryOptimization() {
    final ApplicationPolicy applicationPolicy = enterpriseDeviceManager.getApplicationPolicy();
    // Each package is attempted on its own, so one failure does not stop the rest; the package
    // from context goes last.
    for (final String packageName : BATTERY_OPTIMIZATION_EXEMPT_PACKAGES) {
      whitelistPackage(applicationPolicy, packageName);
    }
    whitelistPackage(applicationPolicy, context.getPackageName());
  }
  
  /**
   * Package-private rather than private, so other code in device.admin can call it with its own
   * policy.
   */
  void whitelistPackage(final ApplicationPolicy applicationPolicy, final String packageName) {
    // A null policy makes each call a silent no-op for every package.
    if (applicationPolicy == null) {
      return;
    }
    try {
      final AppIdentity identity = new AppIdentity();
      identity.setPackageName(packageName);
      final int optimizationResult = applicationPolicy.addPackageToBatteryOptimizationWhiteList(identity);
      // Any non-zero return code counts as failure and is logged with its value; nothing is
      // retried.
      if (optimizationResult != 0) {
        Logger.warn(new RuntimeException("could not whitelist from battery optimization"), "Could not optimize app %s, reason: %s", packageName, optimizationResult);
      }
    } catch (final RuntimeException ex) {
      Logger.warn(ex, "Could not optimize app %s", packageName);
    }
  }
}
