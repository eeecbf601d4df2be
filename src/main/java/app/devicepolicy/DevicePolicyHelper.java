/*
 * Answers yes/no questions about installed packages from the two platform managers passed into the
 * constructor. By name, it checks whether a package is installed, is an active device admin, or is
 * a system package. Given a PackageInfo the caller already holds, it checks for an accessibility
 * service or a requested install permission. Each check returns false, not an exception, when the
 * data is absent.
 */
package app.devicepolicy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.Arrays;
import java.util.Collection;

/**
 * Helper class for querying installed packages, their permissions and active device admins.
 */
public class DevicePolicyHelper {
    private final DevicePolicyManager policyManager;
    private final PackageManager packageManager;

    /**
     * Main constructor.
     *
     * @param policyManager    DevicePolicyManager instance
     * @param packageManager   PackageManager instance
     */
    public DevicePolicyHelper(final DevicePolicyManager policyManager, final PackageManager packageManager) {
        this.policyManager = policyManager;
        this.packageManager = packageManager;
    }

    /**
     * Compares only the package part of an admin component, so any admin receiver class in the
     * package counts.
     */
    private static boolean matchesPackage(final String packageName, final ComponentName componentName) {
        final String componentPackageName = componentName.getPackageName();
        return componentPackageName.equals(packageName);
    }

    private static boolean hasBindAccessibilityPermission(final ServiceInfo info) {
        return "android.permission.BIND_ACCESSIBILITY_SERVICE".equals(info.permission);
    }

    private static boolean isInstallPermission(final String permission) {
        return "android.permission.INSTALL_PACKAGES".equals(permission)
                || "android.permission.REQUEST_INSTALL_PACKAGES".equals(permission);
    }

    public boolean isPackageInstalled(final String packageName) {
        try {
            // Flags 0 request no extra info; only the presence or absence of the package matters
            // here.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isDeviceAdmin(final String packageName) {
        // getActiveAdmins can return null when no admin is active, which the null check turns into
        // false.
        final Collection admins = policyManager.getActiveAdmins();
        return admins != null && admins.stream().anyMatch((admin) -> matchesPackage(packageName, (ComponentName) admin));
    }

    public boolean isSystemApp(final PackageInfo info) {
        // Masks the flags and compares with FLAG_SYSTEM, so other flag bits do not affect the
        // result; a missing applicationInfo yields false.
        return info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    public boolean isSystemPackage(final String packageName) {
        try {
            // An uninstalled package reports false here, the same answer as an installed
            // non-system package.
            final PackageInfo res = packageManager.getPackageInfo(packageName, 0);
            return isSystemApp(res);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean hasAccessibilityService(final PackageInfo info) {
        // services stays null unless the PackageInfo was queried with service info, in which case
        // this returns false; a service counts when it is guarded by the accessibility binding
        // permission.
        return info.services != null && Arrays.stream(info.services)
                .anyMatch((service) -> hasBindAccessibilityPermission((ServiceInfo) service));
    }

    public boolean requestsInstallPermission(final PackageInfo info) {
        // True when either of the two install-related permission names appears among
        // requestedPermissions; a null array means none were requested.
        return info.requestedPermissions != null && Arrays.stream(info.requestedPermissions)
                .anyMatch((permission) -> isInstallPermission((String) permission));
    }
}
