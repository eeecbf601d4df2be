/*
 * Builds the list of runtime permissions the app asks for, reports which of them are granted, and
 * decides whether notifications can be posted. Every version check goes through
 * buildConfigHelper.isAtLeast(TIRAMISU). When that check fails, POST_NOTIFICATIONS is left off the
 * list and only the NotificationManager's enabled flag decides notification posting.
 */
package notifications3

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import device.BuildConfigHelper

open class NotificationPermissions(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val buildConfigHelper: BuildConfigHelper,
) {
    /**
     * Camera is always first; the notification permission is appended only when the version check
     * passes.
     */
    private fun getRequiredPermissions(): List<String> {
        return mutableListOf<String>().apply {
            add(Manifest.permission.CAMERA)
            addNotificationPermission(this)
        }
    }

    private fun hasPermission(it: String): Boolean =
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED

    private fun notificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

    /**
     * Either the runtime grant or the manager's enabled flag is enough on its own to return true.
     */
    private fun hasNotificationPermission(): Boolean =
        hasPermission(Manifest.permission.POST_NOTIFICATIONS) || notificationManager.areNotificationsEnabled()

    private fun addNotificationPermission(list: MutableList<String>) {
        if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            list.add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Keeps the order of the required list, so when the version check fails the result holds
     * camera at most.
     */
    fun getGrantedPermissions(): List<String> {
        return getRequiredPermissions().filter { hasPermission(it) }
    }

    fun isCameraGranted(): Boolean = hasPermission(Manifest.permission.CAMERA)

    fun canPostNotifications(): Boolean {
        return if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            hasNotificationPermission()
        } else {
            notificationsEnabled()
        }
    }
}
