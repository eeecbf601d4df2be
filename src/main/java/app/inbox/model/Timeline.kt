/*
 * Gson-mapped timeline entry: headline, body and icon, where the JSON icon key fills iconUrl; all
 * are nullable.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class Timeline(
    @field:SerializedName("headline") val headline: String?,
    @field:SerializedName("body") val body: String?,
    @field:SerializedName("icon") val iconUrl: String?
)
