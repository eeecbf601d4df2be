/*
 * Holds the VPN settings (a mandatory flag, address, DNS server, excluded app packages and an
 * Android version), mapped from JSON by Gson field names and passed around as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and ParcelCreator reads them back in exactly
 * that order, so the two must change together.
 */
package com.galnovel.lorrotro.evdevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VpnConfig(
    @SerializedName("isMandatory") val isMandatory: Boolean = false,
    @SerializedName("address") val address: String = "10.0.0.2",
    @SerializedName("dnsServer") val dnsServer: String = "4.3.2.1",
    @SerializedName("disallowedApps") val disallowedApps: Set<String> = emptySet(),
    @SerializedName("androidVersion") val androidVersion: Int = 0,
) : Parcelable {

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // The Boolean is stored as an int, 1 or 0, and createFromParcel treats any nonzero value
        // as true.
        out.writeInt(if (isMandatory) 1 else 0)
        out.writeString(address)
        out.writeString(dnsServer)
        // The count goes before the entries so the reader knows how many strings follow; two apps
        // are written as 2 and then the two names.
        out.writeInt(disallowedApps.size)
        disallowedApps.forEach {
            out.writeString(it)
        }
        out.writeInt(androidVersion)
    }

    override fun describeContents(): Int = 0

    companion object {
        val defaultDisallowedApps = setOf(
            "com.android.vending",
            "com.google.android.apps.docs",
            "com.google.android.gms",
            "com.google.android.gm",
            "com.airwatch.androidagent"
        )

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcel
         * machinery looks for it.
         */
        @JvmField val CREATOR: Parcelable.Creator<VpnConfig> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VpnConfig> {
        override fun newArray(size: Int): Array<VpnConfig?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): VpnConfig = VpnConfig(
            isMandatory = parcel.readInt() != 0,
            address = parcel.readString()!!,
            dnsServer = parcel.readString()!!,
            disallowedApps = run {
                val count = parcel.readInt()
                // LinkedHashSet keeps the entries in the order they were written and is sized up
                // front from the count.
                val apps = LinkedHashSet<String?>(count)
                repeat(count) {
                    apps.add(parcel.readString())
                }
                @Suppress("UNCHECKED_CAST")
                apps as Set<String>
            },
            androidVersion = parcel.readInt()
        )
    }
}
