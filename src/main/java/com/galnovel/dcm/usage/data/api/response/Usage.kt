/*
 * Holds a chart series with its DateTime x-axis and parcels both. The three getters read the
 * local, roaming and total arrays of series and fall back to an empty array when series or that
 * array is null, so they never return null.
 */
package com.galnovel.dcm.usage.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

open class Usage(
    @SerializedName("series")
    open val series: UsageSeries?,
    @SerializedName("xAxis")
    open val xAxis: List<DateTime>
) : Parcelable {

    open fun getTraffic(): DoubleArray = series?.local ?: DoubleArray(0)

    open fun getTrafficPercent(): DoubleArray = series?.roaming ?: DoubleArray(0)

    open fun getCounts(): DoubleArray = series?.total ?: DoubleArray(0)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes series as a Parcelable, then the list size, then each date as a Serializable; the
     * Creator reads the size first to know how many dates follow, so two dates give 2 and then two
     * entries.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(series, flags)
        out.writeInt(xAxis.size)
        for (date in xAxis) {
            out.writeSerializable(date)
        }
    }

    class Creator : Parcelable.Creator<Usage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Usage {
            // Uses this class's loader so the UsageSeries class can be found when reading it back.
            val series = parcel.readParcelable<UsageSeries>(Usage::class.java.classLoader)
            val xAxisLength = parcel.readInt()
            var i = 0
            val xAxis: MutableList<DateTime> = ArrayList(xAxisLength)
            while (i != xAxisLength) {
                xAxis.add(parcel.readSerializable() as DateTime)
                i++
            }
            return Usage(series, xAxis)
        }

        override fun newArray(size: Int): Array<Usage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Usage> = Creator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Usage) return false

        if (series != other.series) return false
        if (xAxis != other.xAxis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = series?.hashCode() ?: 0
        result = 31 * result + xAxis.hashCode()
        return result
    }

    override fun toString(): String {
        return "Usage(series=$series, xAxis=$xAxis)"
    }
}
