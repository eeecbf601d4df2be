/*
 * Gson model for one update: its id, trigger, start time in UTC milliseconds, and the History of
 * earlier updates.
 */
package app.status

import com.google.gson.annotations.SerializedName

data class StatusUpdateInfo(
    @SerializedName("id")
    val id: String,

    @SerializedName("trigger")
    val trigger: UpdateTrigger,

    @SerializedName("updateStartTimeUtcMs")
    val updateStartTimeUtcMs: Long,

    @SerializedName("history")
    val history: History
)
