/*
 * Holds the CDMA flag, SIM country and ISO country for the device.
 */
package app.location

open class DeviceLocation(
    val isCdmaNetworkFlag: Boolean,
    val simCountry: String?,
    val isoCountry: String?
)
