/*
 * This location always passes false and null to the base, whatever cdmaNetworkFlag holds.
 */
package app.location

data class UnreliableDeviceLocation(
    @Transient val isoCountryName: String?,
    val originalIsoCountry: String?,
    val cdmaNetworkFlag: Boolean
) : DeviceLocation(isCdmaNetworkFlag = false, simCountry = null, isoCountry = isoCountryName)
