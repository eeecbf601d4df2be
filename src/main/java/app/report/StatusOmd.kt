/*
 * Records the time and row count of the last successful import as a Gson value object that is
 * compared and hashed on both fields.
 */
package app.report

import com.google.gson.annotations.SerializedName

open class StatusOmd(
    @SerializedName("lastSuccessfulImportTimeUtcMs")
    open val lastSuccessfulImportTimeUtcMs: Long,
    @SerializedName("lastSuccessfulImportRowsCount")
    open val lastSuccessfulImportRowsCount: Int
) {
    /**
     * The type check accepts any StatusOmd, and both properties are open and read through
     * overrides, so a subclass instance can compare equal to a base instance that holds the same
     * two values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusOmd) return false

        if (lastSuccessfulImportTimeUtcMs != other.lastSuccessfulImportTimeUtcMs) return false
        if (lastSuccessfulImportRowsCount != other.lastSuccessfulImportRowsCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lastSuccessfulImportTimeUtcMs.hashCode()
        result = 31 * result + lastSuccessfulImportRowsCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatusOmd(lastSuccessfulUpdateTimeUtcMs=$lastSuccessfulImportTimeUtcMs, lastSuccessfulImportRowsCount=$lastSuccessfulImportRowsCount)"
    }

}
