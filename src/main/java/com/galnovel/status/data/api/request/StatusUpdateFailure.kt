/*
 * Holds one failure record: a type string and a count that starts at 1 and can be changed in
 * place. Gson maps the fields to the keys "type" and "count", and the class can be passed between
 * Android components as a Parcelable. Equality and hashCode both use type and count.
 */
package com.galnovel.status.data.api.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StatusUpdateFailure(
        @field:SerializedName("type") val type: String,
        @field:SerializedName("count") var count: Int = 1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusUpdateFailure> = StatusUpdateFailureCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(count)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusUpdateFailure) return false

        if (type != other.type) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        // A type "timeout" with count 3 prints as "timeout:3".
        return "$type:$count"
    }

    class StatusUpdateFailureCreator : Parcelable.Creator<StatusUpdateFailure> {
        override fun createFromParcel(source: Parcel): StatusUpdateFailure {
            // Reads the string and then the int, in the order writeToParcel writes them, so
            // changing the order on only one side would corrupt both fields.
            return StatusUpdateFailure(
                    source.readString(),
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<StatusUpdateFailure?> {
            return arrayOfNulls(size)
        }
    }
}
