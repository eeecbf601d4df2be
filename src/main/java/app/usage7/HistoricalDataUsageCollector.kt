/*
 * Takes cellular data usage snapshots when triggered, checks each one against a stored validation
 * record with a few retries, and writes accepted snapshots to both a monitoring history and a
 * validation store. Triggers run asynchronously on ioDispatcher. handleTrigger migrates both
 * repositories, records a snapshot, and then asks for a status update once the history grows too
 * long or the pending bytes get too high. getPendingCapabilities hands out the finalized history,
 * and applyCapabilities then deletes the sent buckets and consolidates what remains. Every public
 * entry point takes the single companion mutex, so all instances share one lock.
 */
package app.usage7

import app.database2.UsageAnalytics
import com.galnovel.interfaces.status.StatusUpdateType
import app.logging.Logger
import app.lanroro.api.CapabilityProvider
import app.lanroro.api.CapabilityTrigger
import app.lanroro.api.ServiceCapabilityController
import app.traffic.TrafficSnapshotFactory
import app.usage5.UsageRecordBucket
import app.usage5.UsageRecord as UsageValidationRecord
import app.usage8.UsageMonitoringRepository
import app.usage8.UsageRecord
import app.usage8.UsageRecordMapper
import app.usage8.UsageValidationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listeners.ObserverState
import omd.log.LogCategory as PermissionType

class HistoricalDataUsageCollector(
    private val usageMonitoringRepository: UsageMonitoringRepository,
    private val usageValidationRepository: UsageValidationRepository,
    private val usageRecordBucketMapper: UsageRecordMapper,
    private val usageRecordMaker: TrafficSnapshotFactory,
    private val usageAnalytics: UsageAnalytics,
    private val statusUpdateJobController: ObserverState,
    private val ioDispatcher: CoroutineDispatcher
) : CapabilityProvider, ServiceCapabilityController {

    /**
     * Runs as the launched job's completion handler. On normal completion the throwable is null,
     * and Kotlin's hashCode on null gives 0.
     */
    private object UsageFinishedLogger : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {
            Logger.verbose(PermissionType.USAGE, "async data usage (${throwable.hashCode()}) finished")
        }
    }

    /**
     * Returns at once without waiting. The work runs in a new scope on ioDispatcher, and the
     * completion handler fires whether the job finishes or fails.
     */
    override fun onTrigger(usageRecordTrigger: CapabilityTrigger) {
        CoroutineScope(ioDispatcher).launch {
            Logger.verbose(PermissionType.USAGE, "async data usage (${this.hashCode()}) started")
            handleTrigger(usageRecordTrigger)
        }.invokeOnCompletion(UsageFinishedLogger)
    }

    override suspend fun handleTrigger(trigger: CapabilityTrigger) {
        Logger.verbose(PermissionType.USAGE, "Data usage check triggered: $trigger (mutex:$mutex)")
        // Migration runs inside the lock and before recording, so the snapshot is checked against
        // migrated data. The threshold check runs after recording, so its count and sum include
        // the new record.
        mutex.withLock {
            usageMonitoringRepository.migrateData()
            usageValidationRepository.migrateData()

            recordUsage(trigger)
            scheduleStatusUpdateIfThresholdReached()
        }
    }

    override suspend fun getSubscriptions(): List<UsageValidationRecord>? {
        return mutex.withLock {
            val records = usageValidationRepository.getMostRecentRecords()
                .map { usageRecordBucketMapper.toUsageDetails(it) }
            // Returns null rather than an empty list when there are no validation records.
            records.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Records a wrap-up snapshot through addOrUpdate so it is part of the finalized list. A second
     * snapshot is taken only after that list has been read, so it is saved as a new record and
     * does not appear in the returned buckets.
     */
    override suspend fun getPendingCapabilities(): List<UsageRecordBucket>? {
        Logger.verbose(PermissionType.USAGE, "Getting usage report")
        return mutex.withLock {
            usageMonitoringRepository.migrateData()
            usageValidationRepository.migrateData()

            recordUsage(CapabilityTrigger.STATUS_UPDATE_WRAP_UP)

            val records = usageMonitoringRepository.getFinalizedUsageRecords()
                .map { usageRecordBucketMapper.toUsageReport(it) }

            val record = takeUsageRecord(CapabilityTrigger.STATUS_UPDATE_WRAP_UP)
            record?.let {
                usageMonitoringRepository.saveUsageRecord(it)
                usageValidationRepository.saveRecord(it)
            }

            records.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Returns every record, not just finalized ones, without migrating first, and may return an
     * empty list.
     */
    override suspend fun getCapabilities(): List<UsageRecordBucket> {
        return mutex.withLock {
            usageMonitoringRepository.getUsageRecords()
                .map { usageRecordBucketMapper.toUsageReport(it) }
        }
    }

    override suspend fun applyCapabilities(capabilityBuckets: List<UsageRecordBucket>?) {
        // A null list returns at once without taking the lock.
        val records = capabilityBuckets ?: return
        mutex.withLock {
            usageAnalytics.recordHistorySent(records.size)

            Logger.verbose(PermissionType.USAGE, "Deleting sent records (${records.size})")

            usageMonitoringRepository.deleteRecords(records)

            consolidateRecords()
        }
    }

    /**
     * Empties both stores, so history starts over after activation.
     */
    override suspend fun activate() {
        mutex.withLock {
            usageMonitoringRepository.clearUsageRecords()
            usageValidationRepository.deleteAllRecords()
        }
    }

    override suspend fun deactivate() {
        mutex.withLock {
            consolidateRecords()
        }
    }

    /**
     * When no snapshot passes validation after all attempts, nothing is stored in either
     * repository.
     */
    private suspend fun recordUsage(trigger: CapabilityTrigger) {
        takeUsageRecord(trigger)?.let {
            usageMonitoringRepository.addOrUpdateUsageRecord(it)
            usageValidationRepository.saveRecord(it)
        }
    }

    /**
     * Tries at most MAX_VALIDATION_ATTEMPTS (4) snapshots. For example, if the third attempt (i =
     * 2) is valid, it returns that snapshot and reports 2 as retried. If all four fail, it waits
     * 50 ms after each one (200 ms in total), reports 3, and returns null.
     */
    private suspend fun takeUsageRecord(trigger: CapabilityTrigger): UsageRecord? {
        var record: UsageRecord? = null
        var i = 0
        // Index of the last attempt made, reported to analytics
        var lastAttempt = 0
        do {
            lastAttempt = i
            val newRecord = usageRecordMaker.createSnapshot(trigger)
            val interfaces = newRecord.cellularInterfaces

            Logger.verbose(PermissionType.USAGE, "Created usage record for $interfaces, attempt no.${i + 1}")
            Logger.verbose(PermissionType.USAGE, "Usage record: $newRecord")

            val validationRecord = usageValidationRepository.getRecordForValidation(newRecord)
            Logger.verbose(PermissionType.USAGE, "Validating against $validationRecord")

            // A missing validation record counts as valid, so the first snapshot is accepted.
            val isValid = validationRecord?.isWithinWindow(newRecord) ?: run {
                Logger.verbose(PermissionType.USAGE, "No validation record, cannot validate")
                true
            }

            if (isValid) {
                Logger.verbose(PermissionType.USAGE, "Usage record for $interfaces is valid")
                record = newRecord
                break
            } else {
                Logger.verbose(PermissionType.USAGE, "Usage record for $interfaces is NOT valid")
            }

            delay(TIME_BETWEEN_VALIDATION_ATTEMPTS_IN_MS)
            i++
        } while (i < MAX_VALIDATION_ATTEMPTS)

        // Reports the zero-based index of the last attempt, and only when at least one retry
        // happened.
        if (lastAttempt != 0) usageAnalytics.recordRetried(trigger, lastAttempt)
        return record
    }

    /**
     * The two checks are independent, so one call may send both state changes.
     */
    private suspend fun scheduleStatusUpdateIfThresholdReached() {
        val historyEntriesCount = usageMonitoringRepository.countUsageRecords()
        Logger.verbose(PermissionType.USAGE, "Usage history contains $historyEntriesCount items")
        if (historyEntriesCount >= USAGE_HISTORY_MAX_LENGTH) {
            Logger.verbose(PermissionType.USAGE, "Usage history too long, scheduling a status update")
            statusUpdateJobController.onStateChanged(StatusUpdateType.COUNTERS_HISTORY_LARGE)
        }

        val cellularSum = usageMonitoringRepository.getTotalCellularSum()
        Logger.verbose(PermissionType.USAGE, "Pending usage sum: $cellularSum bytes")
        // 52428800 bytes is 50 × 1024 × 1024, that is, 50 MiB of pending cellular usage.
        if (cellularSum >= STATUS_UPDATE_THRESHOLD_IN_BYTES) {
            Logger.verbose(PermissionType.USAGE, "Usage has crossed threshold, scheduling a status update")
            statusUpdateJobController.onStateChanged(StatusUpdateType.DATA_COUNTERS_INCREASED)
        }
    }

    private suspend fun consolidateRecords() {
        Logger.verbose(PermissionType.USAGE, "Consolidating records")
        // With fewer than two records it returns early, which also skips removing obsolete
        // validation records.
        val (oldestRecord, nextRecord) = usageMonitoringRepository.getLastTwoUsageRecords() ?: return
        if (nextRecord.matchesRecord(oldestRecord)) {
            Logger.verbose(PermissionType.USAGE, "Merging the last two records")
            usageMonitoringRepository.mergeRecords(oldestRecord, nextRecord)
        }

        Logger.verbose(PermissionType.USAGE, "Removing obsolete records if found")
        // Runs whether or not a merge happened, and is keyed by the boot id of the record named
        // oldestRecord.
        usageValidationRepository.removeObsoleteRecords(oldestRecord.bootId)
    }

    companion object {
        private const val MAX_VALIDATION_ATTEMPTS = 4
        private const val TIME_BETWEEN_VALIDATION_ATTEMPTS_IN_MS = 50L
        private const val USAGE_HISTORY_MAX_LENGTH = 10
        private const val STATUS_UPDATE_THRESHOLD_IN_BYTES = 52428800L

        /**
         * A kotlinx Mutex is not reentrant, so private helpers called while it is held must not
         * lock it again, or they would suspend forever.
         */
        private val mutex = Mutex()
    }
}
