/*
 * Holds the filters of a usage request, names them for Gson through SerializedName, and carries
 * them as a Parcelable. Builder starts from an existing instance or from nothing and produces new
 * instances. writeToParcel and ParamsCreator must handle the fields in the same order. equals and
 * hashCode go through the open getters, so a subclass that overrides a getter changes equality
 * too.
 */
package com.galnovel.dcm.usage.data.api.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.Interval
import app.usage.params.UsageParams
import usagetypes.DataConnection
import usagetypes.DataUnit
import usagetypes.RoamingType
import usagetypes.UsagePeriod

internal open class UsageRequestParams(
    @SerializedName("interval")
    override val interval: Interval?,
    @SerializedName("dataType")
    override val dataType: DataConnection?,
    @SerializedName("cellularPolicyType")
    private val cellularPolicyType: RoamingType?,
    @SerializedName("capType")
    private var capType: DataUnit?,
    @SerializedName("granularity")
    private var granularity: UsagePeriod.Granularity?,
    @SerializedName("category")
    private var category: String?
) : UsageParams(), Parcelable {

    /**
     * Starts from a copy of every value in params, or from all nulls when params is null; each
     * setter replaces one value and returns this for chaining, and build passes the six values to
     * the constructor in declaration order.
     */
    class Builder(params: UsageRequestParams? = null) {

        private var interval: Interval? = params?.interval
        private var dataType: DataConnection? = params?.dataType
        private var cellularPolicyType: RoamingType? = params?.getCellularPolicyType()
        private var capType: DataUnit? = params?.getCapType()
        private var granularity: UsagePeriod.Granularity? = params?.getGranularity()
        private var category: String? = params?.getCategory()

        fun setInterval(interval: Interval?):Builder {
            this.interval = interval
            return this
        }

        fun setDataType(dataConnectionType: DataConnection?):Builder {
            this.dataType = dataConnectionType
            return this
        }

        fun setCellularPolicyType(policyType: RoamingType?):Builder {
            this.cellularPolicyType = policyType
            return this
        }

        fun setCapType(dataUnit: DataUnit?):Builder {
            this.capType = dataUnit
            return this
        }

        fun setGranularity(granularity: UsagePeriod.Granularity?):Builder {
            this.granularity = granularity
            return this
        }

        fun setCategory(category: String?): Builder {
            this.category = category
            return this
        }

        fun build(): UsageRequestParams {
            return UsageRequestParams(interval, dataType, cellularPolicyType, capType, granularity, category)
        }
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: interval as a Serializable; then for each of dataType, cellularPolicyType, capType
     * and granularity an int flag, 0 for null and 1 for set, followed by the constant name only
     * when set; then category as a nullable string. For example, with only capType set the parcel
     * holds the null interval, 0, 0, 1, the cap name, 0, then the null category.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(interval)
        // dataType is an overridden property and capType and granularity are mutable, so the null
        // check does not smart-cast them and !! is used; cellularPolicyType is a private val and
        // needs none.
        if (dataType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(dataType!!.name)
        }
        if (cellularPolicyType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(cellularPolicyType.name)
        }
        if (capType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(capType!!.name)
        }
        if (granularity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(granularity!!.name)
        }
        out.writeString(category)
    }

    class ParamsCreator : Parcelable.Creator<UsageRequestParams> {
        /**
         * Reads in exactly the order writeToParcel wrote: each flag decides whether a name string
         * follows, which valueOf turns back into a constant, so reordering either side shifts
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel): UsageRequestParams {
            return UsageRequestParams(
                    parcel.readSerializable() as Interval?,
                    if (parcel.readInt() == 0) null else DataConnection.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else RoamingType.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else DataUnit.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else UsagePeriod.Granularity.valueOf(parcel.readString()),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UsageRequestParams?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * These open getters, not the fields, are what the Builder copy, equals and hashCode read.
     */
    open fun getCellularPolicyType(): RoamingType? {
        return cellularPolicyType
    }

    open fun getCapType(): DataUnit? {
        return capType
    }

    open fun getGranularity(): UsagePeriod.Granularity? {
        return granularity
    }

    open fun getCategory(): String? {
        return category
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageRequestParams) return false

        if (interval != other.interval) return false
        if (dataType != other.dataType) return false
        if (getCellularPolicyType() != other.getCellularPolicyType()) return false
        if (getCapType() != other.getCapType()) return false
        if (getGranularity() != other.getGranularity()) return false
        if (getCategory() != other.getCategory()) return false

        return true
    }

    /**
     * Folds six values with the 31 multiplier, with null counting as 0: with only category "a"
     * set, every step stays 0 until the last gives 31 * 0 + 97 = 97.
     */
    override fun hashCode(): Int {
        var result = interval?.hashCode() ?: 0
        result = 31 * result + (dataType?.hashCode() ?: 0)
        result = 31 * result + (getCellularPolicyType()?.hashCode() ?: 0)
        result = 31 * result + (getCapType()?.hashCode() ?: 0)
        result = 31 * result + (getGranularity()?.hashCode() ?: 0)
        result = 31 * result + (getCategory()?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints interval, dataType, capType and granularity; cellularPolicyType and category are left
     * out.
     */
    override fun toString(): String {
        return "UsageRequestParams{" +
                "interval=" + interval +
                ", dataType=" + dataType +
                ", capType=" + getCapType() +
                ", granularity= " + getGranularity() +
                "}"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparceling this
         * class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UsageRequestParams> = ParamsCreator()
    }
}
