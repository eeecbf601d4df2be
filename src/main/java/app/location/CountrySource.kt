package app.location

/**
 * The device's location as the status update reports it; null when it has none.
 */
interface CountrySource {
    fun getLocation(): DeviceLocation?
}
