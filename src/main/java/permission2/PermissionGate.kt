/*
 * Permitted exactly when NotificationPermissions reports that notifications can be posted.
 */
package permission2

import notifications3.NotificationPermissions

class PermissionGate(private val permissionStateProvider: NotificationPermissions) {

    fun isPermitted(): Boolean = permissionStateProvider.canPostNotifications()
}
