/*
 * Turns a notification type string into a remediation item, but only for ACTION_REQUIRED threats
 * whose item can be resolved in the current device state. resolveAction checks the category first,
 * then validateAction looks the string up by enum constant name through parseAction. It keeps the
 * item only if the item's canResolve check passes against the injected package manager, device
 * state flags and device policy helper. Each failing step returns null instead of throwing.
 */
package notification.remediation

import android.content.pm.PackageManager
import app.devicepolicy.DevicePolicyHelper
import app.logging.Logger
import app.threat2.ThreatCategory
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import device.status.DeviceStateFlags
import omd.log.LogCategory

class RemediationResolver(
    private val packageManager: PackageManager,
    private val securitySettingsInfoProvider: DeviceStateFlags,
    private val installedAppsInfoProvider: DevicePolicyHelper,
) {
    private fun parseAction(action: String): RemediationItem? {
        return try {
            RemediationItem.valueOf(action)
        } catch (e: IllegalArgumentException) {
            // An unknown name is logged with its exception and becomes null, which callers cannot
            // tell apart from an item that cannot be resolved.
            Logger.errorWithThrowable(LogCategory.SECURE_NOTIFICATIONS, e, "Unknown remediation action")
            null
        }
    }

    /**
     *   Returns the action if it can be resolved in the current state, otherwise null.
     */
    private fun validateAction(action: String, secureSubjectId: String): RemediationItem? {
        val remediationItem =
            parseAction(action) ?: return null

        return remediationItem.takeIf {
            it.canResolve(
                installedAppsInfoProvider,
                securitySettingsInfoProvider,
                packageManager,
                secureSubjectId
            )
        }
    }

    fun resolveAction(
        notificationType: String,
        category: ThreatCategory,
        secureSubjectId: String,
    ): RemediationItem? {
        // Other categories return null without parsing, so nothing is logged for them.
        return if (category == ThreatCategory.ACTION_REQUIRED) {
            validateAction(
                notificationType,
                secureSubjectId
            )
        } else {
            null
        }
    }
}
