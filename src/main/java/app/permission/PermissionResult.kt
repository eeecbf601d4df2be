package app.permission

import android.content.Intent

/**
 * Result of a permission request, holding a [PermissionStatus] and an [Intent]
 */
interface PermissionResult {
    /**
     * Status of the permission request
     */
    fun getStatus(): PermissionStatus

    /**
     * Intent belonging to the permission request, null when there is nothing to ask
     */
    fun getIntent(): Intent?
}
