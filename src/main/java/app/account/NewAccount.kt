/*
 * Holds four nullable account identifiers that Gson fills from the JSON fields "a" to "d". The
 * fields are private and have no setters, so Gson writes them by reflection. equals and hashCode
 * both use all four fields, so two instances with equal values also hash equally.
 */
package app.account

import com.google.gson.annotations.SerializedName

open class NewAccount {
    @SerializedName("a")
    private var accountId: String? = null

    @SerializedName("b")
    private var customerId: String? = null

    @SerializedName("c")
    private var guid: String? = null

    @SerializedName("d")
    private var accountKey: String? = null

    fun getAccountId(): String? {
        return accountId
    }

    fun getCustomerId(): String? {
        return customerId
    }

    fun getGuid(): String? {
        return guid
    }

    fun getAccountKey(): String? {
        return accountKey
    }

    /**
     * Compares field by field with Kotlin's null-aware !=, so two null fields count as equal. A
     * subclass instance can equal a plain NewAccount because the check is `is`, not a class match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewAccount) return false

        if (this.getAccountId() != other.getAccountId()) return false
        if (this.getAccountKey() != other.getAccountKey()) return false
        if (this.getCustomerId() != other.getCustomerId()) return false
        if (this.getGuid() != other.getGuid()) return false
        return true
    }

    /**
     * Int arithmetic wraps on overflow, which the hash accepts.
     */
    override fun hashCode(): Int {
        // A null field contributes zero to the hash.
        return (((getAccountId().hashCode() * 31
                + getAccountKey().hashCode()) * 31
                + getCustomerId().hashCode()) * 31
                + getGuid().hashCode())
    }

    /**
     * Only customerId and guid are printed; accountId and accountKey are left out of the string.
     */
    override fun toString(): String {
        return "NewAccount{" +
                "customerId='" + getCustomerId() + '\'' +
                ", guid='" + getGuid() + '\'' +
                '}'
    }
}
