/*
 * Captures a starting traffic snapshot as a UsageRecord. It records the trigger, the time, the
 * boot time and boot count, and the active interface names. It also records the current cumulative
 * transmitted and received byte counters, both total and mobile.
 */
package app.traffic

import android.os.SystemClock
import app.database2.NetworkInterfaceNameProvider
import app.database2.TrafficStatsProvider
import app.device2.DeviceInfo
import app.lanroro.api.CapabilityTrigger
import app.time.TrueTimeManager
import app.usage8.UsageRecord

/*
 * Class responsible for creating UsageRecord for traffic measurement.
 */
class TrafficSnapshotFactory(
	private val networkInterfaceNameProvider: NetworkInterfaceNameProvider,
	private val devicePropertiesInfoProvider: DeviceInfo,
	private val trueTimeManager: TrueTimeManager,
	private val trafficStatsProvider: TrafficStatsProvider
) {
	fun createSnapshot(trigger: CapabilityTrigger, currentTimeMillis: Long? = null): UsageRecord {
		// A time passed in by the caller is used as is; otherwise TrueTimeManager supplies it, and
		// the boot time below is derived from it.
		val safeCurrentTimeMillis = currentTimeMillis ?: trueTimeManager.currentTime()
		val networkInterfaceNames = networkInterfaceNameProvider.activeInterfaceNames()
		// Subtracting the time since boot gives the boot time; for example, 1,000,000 now minus
		// 400,000 elapsed gives 600,000.
		val bootTimeMillis = safeCurrentTimeMillis - SystemClock.elapsedRealtime()
		val bootId = devicePropertiesInfoProvider.getBootCount()
		// the remaining record fields keep their default values
		return UsageRecord(
			cellularInterfaces = networkInterfaceNames,
			bootId = bootId,
			bootTimestamp = bootTimeMillis,
			startTrigger = trigger,
			startTimestamp = safeCurrentTimeMillis,
			startCellularUp = trafficStatsProvider.mobileTxBytes(),
			startTotalUp = trafficStatsProvider.totalTxBytes(),
			startTotalDown = trafficStatsProvider.totalRxBytes(),
			startCellularDown = trafficStatsProvider.mobileRxBytes()
		)
	}
}
