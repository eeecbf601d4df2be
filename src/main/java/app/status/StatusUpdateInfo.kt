package app.status

import cb.c_2

/**
 * updateStartTimeUtcMs is in UTC milliseconds; history covers earlier updates.
 */
data class StatusUpdateInfo(
    @c_2("id")
    val id: String,

    @c_2("trigger")
    val trigger: UpdateTrigger,

    @c_2("updateStartTimeUtcMs")
    val updateStartTimeUtcMs: Long,

    @c_2("history")
    val history: History
)
