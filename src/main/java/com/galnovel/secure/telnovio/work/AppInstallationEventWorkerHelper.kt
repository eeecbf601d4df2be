/*
 * Turns one package install, update or uninstall event into stored records and reports the outcome
 * as a WorkResult. doWork picks the uninstall path or the install/update path. Each path builds an
 * app record through the application factory and updates the TelnoVio repository. Both then call
 * storeAppEvent, which attaches a timestamped event and persists it through the BraroRia
 * repository. After storing, the malware helper scans or drops the app, and any result other than
 * SUCCESS sends an analytics failure event.
 */
package com.galnovel.secure.telnovio.work

import appevents.ApplicationFactory
import appevents.EventFactory
import appevents.OfflineMalwareDetectionHelper
import app.analytics2.AnalyticsLogger
import app.inventory2.Application as AppRecord
import app.inventory2.Event
import app.inventory3.TelnoVioRepository
import app.logging.Logger
import braroria.data.BraroRiaRepository
import omd.log.LogCategory

class AppInstallationEventWorkerHelper(
    private val applicationFactory: ApplicationFactory,
    private val eventFactory: EventFactory,
    private val braroRiaDbHelper: BraroRiaRepository,
    private val telnoVioRepository: TelnoVioRepository,
    private val offlineMalwareDetectionHelper: OfflineMalwareDetectionHelper,
    private val analyticsManager: AnalyticsLogger
) {
    enum class WorkResult {
        SUCCESS, FAILURE, RETRY
    }

    /**
     * Equality and hashing use all three fields, so two events for the same package at different
     * timestamps count as different inputs.
     */
    class InputData(val packageName: String, val event: EventType, val eventTimestamp: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is InputData) {
                return false
            }

            if (packageName != other.packageName) {
                return false
            }

            if (event != other.event) {
                return false
            }

            if (eventTimestamp != other.eventTimestamp) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = packageName.hashCode()
            result = 31 * result + event.hashCode()
            result = 31 * result + eventTimestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "InputData(packageName=$packageName, event=$event, eventTimestamp=$eventTimestamp)"
        }

        enum class EventType {
            INSTALLED, UPDATED, UNINSTALLED
        }
    }

    private fun reportCollectionFailure(eventType: InputData.EventType) {
        analyticsManager.newEvent("apinv_event_data_collection_failed")
            .setStringParam("event_type", eventType.toString())
            .send()
    }

    /**
     * UPDATED maps to the INSTALLED state, so a stored update event looks the same as a fresh
     * install.
     */
    private fun mapToInstallEventType(eventType: InputData.EventType): Event.EventState =
        when (eventType) {
            InputData.EventType.INSTALLED -> Event.EventState.INSTALLED
            InputData.EventType.UPDATED -> Event.EventState.INSTALLED
            InputData.EventType.UNINSTALLED -> Event.EventState.UNINSTALLED
        }

    private suspend fun onAppInstallationOrUpdate(input: InputData): WorkResult {
        val appRecord =
            applicationFactory.createForInstall(input.packageName)
                ?: return WorkResult.FAILURE

        telnoVioRepository.insert(appRecord)

        return storeAppEvent(input, appRecord)
            .also {
                // This runs after storeAppEvent returns, so the scan happens whether the store
                // gave SUCCESS or FAILURE.
                offlineMalwareDetectionHelper.scanApp(appRecord)
            }
    }

    private suspend fun onAppUninstallation(input: InputData): WorkResult {
        val appRecord =
            applicationFactory.createForUninstall(input.packageName)

        // The package is removed by name before its uninstall event is stored.
        telnoVioRepository.removePackage(input.packageName)

        return storeAppEvent(input, appRecord)
            .also {
                offlineMalwareDetectionHelper.removeApp(appRecord)
            }
    }

    private suspend fun storeAppEvent(
        input: InputData,
        appRecord: AppRecord
    ): WorkResult {
        val event = eventFactory.createEvent(
            mapToInstallEventType(input.event),
            input.eventTimestamp
        )
        // The event is added to the record's list before the store call, so the stored record
        // already carries it.
        appRecord.events.add(event)

        val storeResult =
            braroRiaDbHelper.storeAppInstallEvent(appRecord, event.state)

        Logger.verbose(LogCategory.APP_INV, "App install event stored: $storeResult")

        // Success depends only on whether the store returned an id; a null id gives FAILURE.
        return if (storeResult.id != null)
            WorkResult.SUCCESS
        else
            WorkResult.FAILURE
    }


    suspend fun doWork(input: InputData): WorkResult {
        // Only UNINSTALLED takes the removal path; INSTALLED and UPDATED both go to the install
        // path.
        val result = when (input.event) {
            InputData.EventType.UNINSTALLED -> {
                onAppUninstallation(input)
            }
            else -> {
                onAppInstallationOrUpdate(input)
            }
        }

        if (result != WorkResult.SUCCESS) {
            // The analytics event carries the original event type, such as UPDATED, not the mapped
            // state.
            reportCollectionFailure(input.event)
        }

        return result
    }
}
