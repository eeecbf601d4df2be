/*
 * A Gson-mapped profile whose equality, hash and text form depend only on type.
 */
package vpn.profile

import com.google.gson.annotations.SerializedName

/**
 * VPN profile.
 */
open class Profile {

    /**
     * Type of the profile.
     */
    @SerializedName("type")
    open var type: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two Profile instances, including subclasses, compare equal whenever their types match.
        if (other !is Profile) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // A null type hashes to 0 through Kotlin's nullable hashCode.
        return type.hashCode()
    }

    override fun toString(): String {
        return "Profile(type=${type})"
    }

}
