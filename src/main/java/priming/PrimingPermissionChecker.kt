package priming

import app.state.ServiceController
import notifications3.NotificationPermissions

class PrimingPermissionChecker(
    private val permissionStateProvider: NotificationPermissions,
    private val notificationsPrimingInfoRepository: ServiceController
) {
    fun checkStatus(
        shouldShowRationale: Boolean
    ): PermissionState {
        val isStopped = notificationsPrimingInfoRepository.isStopped()
        return when {
            // A granted permission wins whatever the rationale or stopped state, so this branch
            // must stay first.
            permissionStateProvider.canPostNotifications() -> PermissionState.GRANTED
            // Permanent denial needs both no rationale and a stopped controller; either one alone
            // gives DENIED.
            !shouldShowRationale && isStopped -> PermissionState.DENIED_PERMANENTLY
            else -> PermissionState.DENIED
        }
    }
}
