package app.statuscard

import app.statuscard2.StatusCard
import battery.BatteryOptimizationManager

class BatteryOptimizationStatusCardController(private val batteryOptimizationManager: BatteryOptimizationManager) {

    fun update(dataHolder: StatusCardManager, listener: StatusCardListener?) {
        // The whitelisting card is shown when the app is not whitelisted and removed otherwise.
        if (!batteryOptimizationManager.isWhitelisted()) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING, listener)
        }
    }
}
