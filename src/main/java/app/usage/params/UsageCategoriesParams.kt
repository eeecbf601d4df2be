/*
 * Gson-serialisable query parameters for usage grouped by category. The serialised names are fixed
 * by the annotations. Equality and hashing are written by hand over all four fields, so equal
 * parameter sets can serve as map keys.
 */
package app.usage.params

import com.google.gson.annotations.SerializedName
import org.joda.time.Interval
import usagetypes.DataConnection
import usagetypes.RoamingType

class UsageCategoriesParams @JvmOverloads constructor(
        @SerializedName("interval")
        override  var interval: Interval?,
        @SerializedName("dataType")
        override var dataType: DataConnection?,
        @SerializedName("cellularPolicyType")
        var cellularPolicyType: RoamingType?,
        @SerializedName("includeOther")
        val includeOther: Boolean = true
) : UsageParams() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageCategoriesParams) return false

        if (interval != other.interval) return false
        if (dataType != other.dataType) return false
        if (cellularPolicyType != other.cellularPolicyType) return false
        return includeOther == other.includeOther
    }

    /**
     * Nulls hash as 0 and are folded in with factor 31. With all fields null and includeOther
     * true, the result goes 0, 0, 0, then 31*0+1 = 1.
     */
    override fun hashCode(): Int {
        var result = interval?.hashCode() ?: 0
        result = 31 * result + (dataType?.hashCode() ?: 0)
        result = 31 * result + (cellularPolicyType?.hashCode() ?: 0)
        // includeOther adds 1 when true and 0 when false, so two instances that differ only in
        // this flag hash differently.
        result = 31 * result + (if (includeOther) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UsageCategoriesParams(interval=$interval, dataType=$dataType, cellularPolicyType=$cellularPolicyType, includeOther=$includeOther)"
    }
}
