/*
 * Response wrapper whose notifications list is null if the JSON omits it.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class NotificationResponseItem(
    @field:SerializedName("notifications") val notifications: List<Notification>?
)
