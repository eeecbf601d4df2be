package power

/**
 * The battery's charge in percent, as the status update reports it.
 */
class BatteryManager(private val batteryManager: android.os.BatteryManager) {

    fun getBatteryPercent(): Int = batteryManager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY)
}
