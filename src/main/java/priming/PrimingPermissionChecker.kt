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
        val permissionRequested = notificationsPrimingInfoRepository.wasPermissionRequested()
        return when {
            // A granted permission wins whatever the rationale or earlier request, so this branch
            // must stay first.
            permissionStateProvider.canPostNotifications() -> PermissionState.GRANTED
            // Permanent denial needs both no rationale and an earlier request; either one alone
            // gives DENIED.
            !shouldShowRationale && permissionRequested -> PermissionState.DENIED_PERMANENTLY
            else -> PermissionState.DENIED
        }
    }
}
