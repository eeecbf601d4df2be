package app.status

import com.google.gson.annotations.SerializedName

/**
 * History of previous updates: the last successful one and the failures since then.
 */
data class History(
    /** ID of the last successful update. */
    @SerializedName("lastSuccessfulUpdateId")
    val lastSuccessfulUpdateId: String,

    /** Time (UTC milliseconds) of the last successful update. */
    @SerializedName("lastSuccessfulUpdateTimeUtcMs")
    val lastSuccessfulUpdateTimeUtcMs: Long,

    /** Failures since the last success. */
    @SerializedName("failuresSinceLastSuccess")
    val failuresSinceLastSuccess: UpdateFailures
)
