/*
 * Describes one peer, with its endpoint, allowed IPs and public key, for Gson mapping and for
 * passing in a Parcel where VpnConfig nests it. writeToParcel writes the endpoint, then the
 * allowed IP count and each IP, then the public key. CREATOR reads these back in the same order.
 */
package com.galnovel.lorrotro.wireguard.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashSet

data class VpnPeer(
        @SerializedName("endpoint") val endpoint: String,
        @SerializedName("allowedIps") val allowedIps: Set<String>,
        @SerializedName("publicKey") val publicKey: String) : Parcelable {

    // The set is written as its size followed by each element
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(endpoint)
        writeInt(allowedIps.size)
        for (allowedIp in allowedIps) {
            writeString(allowedIp)
        }
        writeString(publicKey)
    }

    override fun describeContents(): Int = 0

    /**
     * Puts each field on its own line and, unlike VpnConfig's text, includes the public key.
     */
    override fun toString() =
            "VpnPeer(\nendpoint='$endpoint', \nallowedIps=$allowedIps, \npublicKey='$publicKey')"

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VpnPeer> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VpnPeer {
                val endpoint = parcel.readString()
                val allowedIpCount = parcel.readInt()
                val allowedIps = LinkedHashSet<String?>(allowedIpCount)
                repeat(allowedIpCount) {
                    allowedIps.add(parcel.readString())
                }
                val publicKey = parcel.readString()
                // Throws NullPointerException if either the endpoint or the public key was read
                // back as null.
                return VpnPeer(endpoint!!, allowedIps as Set<String>, publicKey!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<VpnPeer?>(size)
        }
    }
}
