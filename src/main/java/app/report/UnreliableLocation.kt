/*
 * Describes a country value that replaces one judged unreliable, passing null and the country name
 * up to CountryInfo while keeping the original country and a CDMA flag for Gson.
 */
package app.report

import com.google.gson.annotations.SerializedName

/**
 * Country information that replaces an original country considered unreliable.
 */
class UnreliableLocation(
    @SerializedName("originalIsoCountry")
    private val originalIsoCountry: String?,
    @SerializedName("cdmaNetwork")
    private val cdmaNetwork: Boolean = true,
    @Transient
    private val isoCountryName: String?
) : CountryInfo(null, isoCountryName) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnreliableLocation) return false

        if (originalIsoCountry != other.originalIsoCountry) return false
        if (cdmaNetwork != other.cdmaNetwork) return false
        if (isoCountryName != other.isoCountryName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originalIsoCountry?.hashCode() ?: 0
        result = 31 * result + (if (cdmaNetwork) 1 else 0)
        result = 31 * result + (isoCountryName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnreliableLocation(originalIsoCountry=$originalIsoCountry, cdmaNetworkFlag=$cdmaNetwork, isoCountryName=$isoCountryName)"
    }

}
