/*
 * Checks whether this app holds Samsung Knox permissions by asking the Context about each
 * permission string. The companion holds fixed sets that group the permissions by feature. A
 * feature check passes only if every permission in its set is granted, and the full check covers
 * the union of all the sets.
 */
package knox.permissions

import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED

open class KnoxPermissionChecker(private val context: Context) {

    /**
     * Covers eight distinct permissions, because the set union drops the global-proxy entry that
     * appears twice.
     */
    open fun hasAllPermissions(): Boolean = allKnoxPermissions.allGranted()

    // Returns the short names (text after the last dot) of the permissions not granted.
    open fun getMissingPermissions(): List<String> =
        allKnoxPermissions.filterNot { permission -> permission.isGranted() }
            .map { permission ->
                permission.substringAfterLast('.')
            }

    open fun hasApnPermission(): Boolean = apnPermissions.allGranted()

    open fun hasFirewallPermission(): Boolean = firewallPermissions.allGranted()

    open fun hasGlobalProxyPermission(): Boolean = globalProxyPermissions.allGranted()

    /**
     * Also requires the global-proxy permission, so this returns false when only KNOX_SECURITY is
     * granted.
     */
    open fun hasSecurityPermission(): Boolean = securityPermissions.allGranted()

    private fun Set<String>.allGranted(): Boolean = all { it.isGranted() }

    /**
     * checkCallingOrSelfPermission counts the permission as held if either the current IPC caller
     * or this app itself holds it.
     */
    private fun String.isGranted(): Boolean =
        context.checkCallingOrSelfPermission(this) == PERMISSION_GRANTED

    companion object {
        private const val KNOX_PERMISSION_APN = "com.samsung.android.knox.permission.KNOX_APN"
        private const val KNOX_PERMISSION_GLOBAL_PROXY = "com.samsung.android.knox.permission.KNOX_GLOBALPROXY"
        private const val KNOX_PERMISSION_SECURITY = "com.samsung.android.knox.permission.KNOX_SECURITY"
        private const val KNOX_PERMISSION_FIREWALL = "com.samsung.android.knox.permission.KNOX_FIREWALL"
        private const val KNOX_PERMISSION_APP_MGMT = "com.samsung.android.knox.permission.KNOX_APP_MGMT"
        private const val KNOX_PERMISSION_ENTERPRISE_DEVICE_ADMIN =
            "com.samsung.android.knox.permission.KNOX_ENTERPRISE_DEVICE_ADMIN"
        private const val KNOX_PERMISSION_RESTRICTION_MGMT =
            "com.samsung.android.knox.permission.KNOX_RESTRICTION_MGMT"
        private const val KNOX_PERMISSION_WIFI = "com.samsung.android.knox.permission.KNOX_WIFI"

        private val apnPermissions = setOf(KNOX_PERMISSION_APN)
        private val globalProxyPermissions = setOf(KNOX_PERMISSION_GLOBAL_PROXY)
        private val securityPermissions = setOf(KNOX_PERMISSION_SECURITY) + globalProxyPermissions
        private val firewallPermissions = setOf(KNOX_PERMISSION_FIREWALL)

        /**
         * The result is a set, so getMissingPermissions reports each missing permission once. For
         * example, if only KNOX_WIFI and KNOX_APN are denied, it returns ["KNOX_WIFI", "KNOX_APN"]
         * in set order.
         */
        private val allKnoxPermissions =
            setOf(
                KNOX_PERMISSION_APP_MGMT,
                KNOX_PERMISSION_ENTERPRISE_DEVICE_ADMIN,
                KNOX_PERMISSION_RESTRICTION_MGMT,
                KNOX_PERMISSION_SECURITY,
                KNOX_PERMISSION_WIFI
            ) + securityPermissions + globalProxyPermissions + apnPermissions + firewallPermissions
    }
}
