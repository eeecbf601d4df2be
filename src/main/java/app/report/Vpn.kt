/*
 * Wraps a single VPN-active flag for Gson, with equality on that flag and a hash of 1 when active
 * and 0 otherwise.
 */
package app.report

import com.google.gson.annotations.SerializedName

/**
 * Whether a VPN is active.
 */
class Vpn(
    @SerializedName("active")
    private val isActive: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vpn) return false

        if (isActive != other.isActive) return false

        return true
    }

    override fun hashCode(): Int {
        return if (isActive) 1 else 0
    }

    override fun toString(): String {
        return "Vpn(active=$isActive)"
    }

}
