package app.status

import cb.c_2

/**
 * History of previous updates: the last successful one and the failures since then.
 */
data class History(
    /** ID of the last successful update. */
    @c_2("lastSuccessfulUpdateId")
    val lastSuccessfulUpdateId: String,

    /** Time (UTC milliseconds) of the last successful update. */
    @c_2("lastSuccessfulUpdateTimeUtcMs")
    val lastSuccessfulUpdateTimeUtcMs: Long,

    /** Failures since the last success. */
    @c_2("failuresSinceLastSuccess")
    val failuresSinceLastSuccess: UpdateFailures
)
