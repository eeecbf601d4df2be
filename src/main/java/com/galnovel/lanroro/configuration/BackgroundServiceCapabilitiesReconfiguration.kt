package com.galnovel.lanroro.configuration

import app.activation.ActivationService
import app.analytics2.AnalyticsLogger
import android.text.format.DateUtils
import capabilities.CapabilitiesRepository
import app.exemption.ExemptionRepository
import app.exemption.ExemptionType
import javax.inject.Inject
import app.logging.Logger
import notifications.dispatch.ActionNotificationSender
import app.scan.ScanType
import app.time.TrueTimeManager

class BackgroundServiceCapabilitiesReconfiguration @Inject constructor(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val serviceCapabilitiesController: ActivationService,
    private val notificationManager: ActionNotificationSender,
    private val analyticsManager: AnalyticsLogger,
    private val preconditionsResolver: ExemptionRepository,
    private val trueTimeManager: TrueTimeManager
) {

    /**
     * Fetches capabilities and reconfigures the service accordingly.
     * Returns whether new capabilities were fetched.
     * */
    suspend fun fetchAndReconfigure(): Boolean {
        val oldServiceCapabilities = serviceCapabilitiesRepository.getCapabilities()
        val alteredServiceCapabilities = serviceCapabilitiesRepository.fetchCapabilities()
        // True whenever the fetch returns non-null, even if the result equals the old
        // capabilities; the notification decision compares values instead.
        val capabilitiesChanged = alteredServiceCapabilities != null
        // A failed fetch falls back to the current capabilities, so exemptions are still checked
        // and migration receives identical old and new values.
        val newSC = alteredServiceCapabilities ?: oldServiceCapabilities

        val missingPreconditions = preconditionsResolver.loadExemptions(newSC)
        val shouldDisplayNotificationNow = (oldServiceCapabilities != newSC)

        if (missingPreconditions.isNotEmpty() || shouldDisplayNotificationNow) {
            raiseNotification(missingPreconditions, shouldDisplayNotificationNow)
        }

        if (missingPreconditions.isNotEmpty()) {
            analyticsManager.newEvent(SC_DETECTED_WITH_MISSING_PRECONDITIONS).setItems(missingPreconditions.map { it.toString() }.toString()).log()
        }

        // Runs on every call, including when nothing was fetched or nothing changed.
        serviceCapabilitiesController.migrateActivation(oldServiceCapabilities, newSC)
        return capabilitiesChanged
    }

    private suspend fun raiseNotification(missingPreconditions: Set<ExemptionType>, forceNotification: Boolean) {
        val refreshIntervalInMillis = serviceCapabilitiesRepository.getRefreshIntervalMillis()
        val trueTimeMillis = trueTimeManager.currentTime()
        // True when the stored millis are more than 5 days (432,000,000 ms) before true time; a
        // value 6 days old crosses, 4 days old does not.
        val isRefreshIntervalCrossed =
            refreshIntervalInMillis < trueTimeMillis - (SC_NOTIFICATION_THRESHOLD_DAYS * DateUtils.DAY_IN_MILLIS)
        Logger.verbose(ScanType.SC, "SC notification last shown ${(trueTimeMillis - refreshIntervalInMillis) / (DateUtils.DAY_IN_MILLIS)} days ago")
        when {
            // A capabilities change notifies even with no missing preconditions and ignores the
            // 5-day interval.
            forceNotification -> {
                notificationManager.sendAppStartNotification(missingPreconditions)
                updateLastNotifTimestamp()
            }
            isRefreshIntervalCrossed && missingPreconditions.isNotEmpty() -> {
                notificationManager.sendInitNotification(missingPreconditions)
                updateLastNotifTimestamp()
            }
        }
    }

    private suspend fun updateLastNotifTimestamp() {
        serviceCapabilitiesRepository.sync()
        analyticsManager.newEvent(NOTIFICATION_RAISED).log()
    }

    companion object {
        private const val SC_DETECTED_WITH_MISSING_PRECONDITIONS = "sc_missing_preconditions_detected"
        private const val NOTIFICATION_RAISED = "sc_notification_raised"
        private const val SC_NOTIFICATION_THRESHOLD_DAYS = 5
    }
}
