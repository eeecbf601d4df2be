/*
 * Carries one flagged package's name, optional label, timestamp and type string between components
 * as a Parcelable. writeToParcel and createFromParcel must handle the four fields in the same
 * order.
 */
package com.galnovel.interfaces.secure.omd.data

import android.os.Parcel
import android.os.Parcelable

data class MaliciousApp(
        val packageName: String,
        val name: String?,
        val timestamp: Long,
        private val malwareType: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(name)
        parcel.writeLong(timestamp)
        parcel.writeString(malwareType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MaliciousApp> {
        /**
         * Reads the fields back in write order. A null packageName or malwareType in the parcel
         * throws here through !!, while name may come back null.
         */
        override fun createFromParcel(parcel: Parcel): MaliciousApp {
            return MaliciousApp(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MaliciousApp?> {
            return arrayOfNulls(size)
        }
    }

}
