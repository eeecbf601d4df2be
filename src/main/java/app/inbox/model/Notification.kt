/*
 * One Gson-mapped notification with its timeline entry; the JSON key detailScreen fills detail,
 * and every field is null when absent.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class Notification(
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("eventType") val eventType: String?,
    @field:SerializedName("raisedUtcMs") val raisedUtcMs: Long?,
    @field:SerializedName("timeline") val timeline: Timeline?,
    @field:SerializedName("detailScreen") val detail: Detail?
)
