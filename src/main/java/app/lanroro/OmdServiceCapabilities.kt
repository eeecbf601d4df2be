/*
 * Activation store for the "SECURE" profile, active only when the capabilities' secure flag is
 * enabled. Saving does nothing. Replacing asks the dialog listener to schedule a download if
 * required. Deactivating calls onShown on that listener and then runs a scan.
 */
package app.lanroro

import app.activation.ActivationStore
import capabilities.ServiceCapabilities
import listeners.DialogListener
import malware.ScanScheduler

open class OmdServiceCapabilities(
    private val omdDeactivator: ScanScheduler,
    private val omdSchedulingController: DialogListener
) : ActivationStore {
    override fun getProfileId() = "SECURE"

    override suspend fun deactivate() {
        omdSchedulingController.onShown()
        omdDeactivator.runScan()
    }

    override fun isActive(newScs: ServiceCapabilities) = newScs.secure.isEnabled

    override suspend fun saveActivation(scs: ServiceCapabilities) {}

    override suspend fun replaceActivation(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        omdSchedulingController.scheduleDownloadIfRequired()
    }
}
