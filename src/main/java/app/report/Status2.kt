/*
 * Bundles one client status report for Gson: connectivity flags, location and timezone data,
 * carrier, app, device and network descriptions, usage counters and optional security reports,
 * each written under its annotated JSON name. Most parts are other report types, so the JSON shape
 * nests their own serialized fields. Five fields are var and can be set after construction, while
 * the rest are fixed. equals, hashCode and toString all cover the same eighteen fields, private
 * ones included.
 */
package app.report

import app.knox.FirewallRulesStats
import com.google.gson.annotations.SerializedName

/**
 * Serialized status of the client.
 */
class Status2(
    @SerializedName("wwan")
    private val isWwan: Boolean = false,
    @SerializedName("wifi")
    private val isWifi: Boolean = false,
    @SerializedName("location")
    var location: CountryInfo? = null,
    @SerializedName("tzLocation")
    var tzLocation: TimezoneInfo? = null,
    @SerializedName("carrier")
    private val carrier: CarrierInfo,
    @SerializedName("app")
    private val app: AppInfo,
    @SerializedName("extendedStats")
    var extendedStats: DeviceSnapshot? = null,
    @SerializedName("statusStats")
    val statusStats: StatusUpdate,
    @SerializedName("device")
    private val device: DeviceInfo,
    @SerializedName("apnsToken")
    var apnsToken: String? = null,
    @SerializedName("tetheringActive")
    val isTetheringActive: Boolean = false,
    @SerializedName("sslTrustReport")
    private val sslTrustReport: String? = null,
    @SerializedName("offlineMalwareDetection")
    private val offlineMalwareDetection: StatusOmd? = null,
    @SerializedName("firewallRulesStats")
    var firewallRulesStats: FirewallRulesStats? = null,
    @SerializedName("dataCountersHistory")
    val dataCountersHistory: List<UsageRecordBucket>? = null,
    @SerializedName("dataCountersValidationData")
    private val dataCountersValidationData: Map<String, UsageRecord>? = null,
    @SerializedName("network")
    private val network: NetworkInfo2,
    @SerializedName("knox")
    private val knox: KnoxStatus? = null
) {
    /**
     * Two reports are equal only when all eighteen fields match, with nested objects deferring to
     * their own equals, the usage list compared element by element in order and the validation map
     * by its entries; so history buckets that differ only in their transient id still make two
     * reports unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Status2) return false

        if (isWwan != other.isWwan) return false
        if (isWifi != other.isWifi) return false
        if (location != other.location) return false
        if (tzLocation != other.tzLocation) return false
        if (carrier != other.carrier) return false
        if (app != other.app) return false
        if (extendedStats != other.extendedStats) return false
        if (statusStats != other.statusStats) return false
        if (device != other.device) return false
        if (apnsToken != other.apnsToken) return false
        if (isTetheringActive != other.isTetheringActive) return false
        if (sslTrustReport != other.sslTrustReport) return false
        if (offlineMalwareDetection != other.offlineMalwareDetection) return false
        if (firewallRulesStats != other.firewallRulesStats) return false
        if (dataCountersHistory != other.dataCountersHistory) return false
        if (dataCountersValidationData != other.dataCountersValidationData) return false
        if (network != other.network) return false
        if (knox != other.knox) return false

        return true
    }

    /**
     * Booleans add 1 or 0 and null fields add 0, each step multiplying the running value by 31;
     * for example, isWwan true and isWifi false give 1 and then 31. Because location, tzLocation,
     * extendedStats, apnsToken and firewallRulesStats are mutable and included, changing one after
     * the report is stored in a hash-based set or used as a map key leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = if (isWwan) 1 else 0
        result = 31 * result + (if (isWifi) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (tzLocation?.hashCode() ?: 0)
        result = 31 * result + carrier.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + (extendedStats?.hashCode() ?: 0)
        result = 31 * result + statusStats.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + (apnsToken?.hashCode() ?: 0)
        result = 31 * result + (if (isTetheringActive) 1 else 0)
        result = 31 * result + (sslTrustReport?.hashCode() ?: 0)
        result = 31 * result + (offlineMalwareDetection?.hashCode() ?: 0)
        result = 31 * result + (firewallRulesStats?.hashCode() ?: 0)
        result = 31 * result + (dataCountersHistory?.hashCode() ?: 0)
        result = 31 * result + (dataCountersValidationData?.hashCode() ?: 0)
        result = 31 * result + network.hashCode()
        result = 31 * result + (knox?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field in declaration order, nulls as null and nested values through their own
     * toString, so the text grows with all nested reports combined.
     */
    override fun toString(): String {
        return "Status(isWwan=$isWwan, isWifi=$isWifi, location=$location, tzLocation=$tzLocation, carrier=$carrier, app=$app, extendedStats=$extendedStats, statusStats=$statusStats, device=$device, apnsToken=$apnsToken, isTetheringActive=$isTetheringActive, sslTrustReport=$sslTrustReport, offlineMalwareDetection=$offlineMalwareDetection, firewallRulesStats=$firewallRulesStats, dataCountersHistory=$dataCountersHistory, dataCountersValidationData=$dataCountersValidationData, network=$network, knox=$knox)"
    }
}
