/*
 * Gson-serialisable parameters for the usage breakdown of a single named category. Equality and
 * hashing are written by hand over interval, dataType, cellularPolicyType and category, so
 * instances compare by value.
 */
package app.usage.params

import com.google.gson.annotations.SerializedName
import org.joda.time.Interval
import usagetypes.DataConnection
import usagetypes.RoamingType

class UsageCategoryBreakdownParams(
        @SerializedName("interval")
        override var interval: Interval?,
        @SerializedName("dataType")
        override var dataType: DataConnection?,
        @SerializedName("cellularPolicyType")
        var cellularPolicyType: RoamingType?,
        @SerializedName("category")
        val category: String
) : UsageParams() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageCategoryBreakdownParams) return false

        if (interval != other.interval) return false
        if (dataType != other.dataType) return false
        if (cellularPolicyType != other.cellularPolicyType) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Null fields contribute 0 at each 31-step. With all three nullable fields null, the result is
     * just category.hashCode().
     */
    override fun hashCode(): Int {
        var result = interval?.hashCode() ?: 0
        result = 31 * result + (dataType?.hashCode() ?: 0)
        result = 31 * result + (cellularPolicyType?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        return result
    }

    override fun toString(): String {
        return "UsageCategoryBreakdownParams(interval=$interval, dataType=$dataType, cellularPolicyType=$cellularPolicyType, category=$category)"
    }
}
