/*
 * Reads the storage encryption status from DevicePolicyManager and reduces it to a yes-or-no
 * encrypted flag.
 */
package app.encryption

import android.app.admin.DevicePolicyManager

class EncryptionStatusProvider(private val devicePolicyManager: DevicePolicyManager) {

    fun getStorageEncryptionStatus(): Int {
        return devicePolicyManager.storageEncryptionStatus
    }


    /**
     * Only the three active statuses give true; inactive, activating, unsupported or unknown
     * values give false.
     */
    fun isEncrypted(): Boolean {
        return when (getStorageEncryptionStatus()) {
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE,
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY,
            DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER -> true
            else -> false
        }
    }
}
