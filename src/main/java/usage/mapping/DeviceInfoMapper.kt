/*
 * Converts a SimRemovedInfo into the report's DeviceInfo, copying the removal time and replacing
 * each null SIM field with "unknown".
 */
package usage.mapping

import sim2.SimRemovedInfo
import app.report.SimRemovedInfo as DeviceInfo

class DeviceInfoMapper {
	fun toDeviceInfo(s: SimRemovedInfo): DeviceInfo {
		return DeviceInfo(
			s.removalTimeUtcMs,
			s.previousSimSerialNumber ?: "unknown",
			s.previousMcc ?: "unknown",
			s.previousMnc ?: "unknown",
			s.previousCarrierName ?: "unknown"
		)
	}

	companion object
}
