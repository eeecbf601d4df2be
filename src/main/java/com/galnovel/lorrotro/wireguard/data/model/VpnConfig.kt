/*
 * Holds a tunnel configuration that Gson maps by its serialized names and that Android passes in a
 * Parcel. writeToParcel writes the fields in a fixed order, with each set written as a count
 * followed by its elements. CREATOR reads them back in exactly that order into LinkedHashSets, so
 * changing one side without the other misreads every later field. Peers are nested as VpnPeer
 * parcelables. isValid decides whether the config is usable based on the addresses, DNS server,
 * peers and private key.
 */
package com.galnovel.lorrotro.wireguard.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashSet

data class VpnConfig(
        @SerializedName("addresses") val addresses: Set<String> = emptySet(),
        @SerializedName("dnsServer") val dnsServer: String = "",
        @SerializedName("vpnPeers") val vpnPeers: Set<VpnPeer> = emptySet(),
        @SerializedName("privateKey") val privateKey: String = "",
        @SerializedName("mtu") val mtu: Int = 0,
        @SerializedName("androidVersion") val androidVersion: Int = 0,
        @SerializedName("allowedApps") val allowedApps: Set<String> = emptySet()) : Parcelable {

    // Sets are written as their size followed by each element
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, addresses {a, b} are written as 2, a, b, and createFromParcel reads the 2
        // and then loops twice to get a and b.
        writeInt(addresses.size)
        for (address in addresses) {
            writeString(address)
        }
        writeString(dnsServer)
        writeInt(vpnPeers.size)
        for (peer in vpnPeers) {
            writeParcelable(peer, flags)
        }
        writeString(privateKey)
        writeInt(mtu)
        writeInt(androidVersion)
        writeInt(allowedApps.size)
        for (app in allowedApps) {
            writeString(app)
        }
    }

    override fun describeContents(): Int = 0

    /**
     *  If addresses, dnsServer, vpnPeers or privateKey are empty or blank means config is invalid and shouldn't be used
     */
    fun isValid() = addresses.isNotEmpty() && !dnsServer.isBlank() && vpnPeers.isNotEmpty() && !privateKey.isBlank()

    /**
     * Includes every field except privateKey.
     */
    override fun toString() =
            "VpnConfig(addresses='$addresses', dnsServer='$dnsServer', vpnPeers=$vpnPeers, mtu=$mtu, allowedApps=$allowedApps,androidVersion=$androidVersion)"

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VpnConfig> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VpnConfig {
                // Each count sizes its LinkedHashSet, which keeps the elements in the order they
                // were written.
                val addressCount = parcel.readInt()
                val addresses = LinkedHashSet<String?>(addressCount)
                repeat(addressCount) {
                    addresses.add(parcel.readString())
                }
                val dnsServer = parcel.readString()
                val peerCount = parcel.readInt()
                val vpnPeers = LinkedHashSet<VpnPeer?>(peerCount)
                repeat(peerCount) {
                    // Each peer is restored through readParcelable using this class's loader,
                    // which locates VpnPeer.CREATOR.
                    vpnPeers.add(parcel.readParcelable(VpnConfig::class.java.classLoader))
                }
                val privateKey = parcel.readString()
                val mtu = parcel.readInt()
                val androidVersion = parcel.readInt()
                val allowedAppCount = parcel.readInt()
                val allowedApps = LinkedHashSet<String?>(allowedAppCount)
                repeat(allowedAppCount) {
                    allowedApps.add(parcel.readString())
                }
                // The string fields are asserted non-null, so a null string read from the parcel
                // throws NullPointerException here.
                return VpnConfig(addresses as Set<String>,
                                 dnsServer!!,
                                 vpnPeers as Set<VpnPeer>,
                                 privateKey!!,
                                 mtu,
                                 androidVersion,
                                 allowedApps as Set<String>)
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int) = arrayOfNulls<VpnConfig?>(size)
        }
    }
}
