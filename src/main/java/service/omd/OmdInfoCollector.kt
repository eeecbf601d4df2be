/*
 * Collects OMD status for a status update: yields null when the secure capability is disabled,
 * otherwise a StatusOmd built from the time source's end time and count.
 */
package service.omd

import app.logging.Logger
import app.report.StatusOmd
import capabilities.CapabilitiesRepository
import notification4.NotificationType
import time.SuspendTimeSource

open class OmdInfoCollector(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val omdInfoProvider: SuspendTimeSource,
) {
    open suspend fun collectOmdInfo() = run {

        Logger.verbose(NotificationType.STATUS_UPDATE, "Collecting OMD info for SU")
        if (!serviceCapabilitiesRepository.getCapabilities().secure.isEnabled) {
            return@run null
        }
        val endTime = omdInfoProvider.getEndTime()
        // A null end time or count becomes -1, so a source with neither gives StatusOmd(-1, -1).
        val endTimeMs = endTime?.millis ?: -1L
        val count = omdInfoProvider.getCount()
        return@run StatusOmd(endTimeMs, count ?: -1)
    }
}
