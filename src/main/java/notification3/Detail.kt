/*
 * Gson-mapped detail view of a notification, holding a group name, headline, icon URL and an
 * ordered list of BodySection blocks.
 */
package notification3

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("notificationGroupName") val notificationGroupName: String,
    @SerializedName("headline") val headline: String,
    @SerializedName("bodySections") val bodySections: List<BodySection>,
    @SerializedName("iconUrl") val iconUrl: String
)
