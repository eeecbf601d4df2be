/*
 * Holds per-app allow and disallow lists, with hand-written value equality over both lists.
 */
package vpn.wireguard

open class MdmVpnSettings(
    open val allowedApps: List<String> = emptyList(),
    open val disallowedApps: List<String> = emptyList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MdmVpnSettings) return false
        // Lists compare element by element in order, so the same apps listed in a different order
        // are not equal.
        if (allowedApps != other.allowedApps) return false
        if (disallowedApps != other.disallowedApps) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds both list hashes together, so settings that are equal also hash alike.
        return allowedApps.hashCode() * 31 + disallowedApps.hashCode()
    }

    override fun toString(): String {
        return "MdmVpnSettings(allowedApps=${allowedApps}, disallowedApps=${disallowedApps})"
    }

}
