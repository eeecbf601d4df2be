package app.location

import android.telephony.TelephonyManager

/**
 * The device's location from its mobile network: the country of the network it is registered on
 * and of its SIM, and whether the network is CDMA. None without a phone.
 */
class TelephonyCountrySource(private val telephonyManager: TelephonyManager) : CountrySource {

    override fun getLocation(): DeviceLocation? {
        if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            return null
        }
        return DeviceLocation(telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA,
            telephonyManager.simCountryIso, telephonyManager.networkCountryIso)
    }
}
