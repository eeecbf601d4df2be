/*
 * Gson-mapped detail screen of a notification: group name, headline, body sections and icon, each
 * null when missing from the JSON.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class Detail(
    @field:SerializedName("notificationGroupName") val notificationGroupName: String?,
    @field:SerializedName("headline") val headline: String?,
    @field:SerializedName("bodySections") val bodySections: List<BodySection>?,
    @field:SerializedName("icon") val icon: Icon?
) {

}
