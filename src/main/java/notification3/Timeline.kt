/*
 * Gson-mapped short summary of a notification: headline, body text and icon URL.
 */
package notification3

import com.google.gson.annotations.SerializedName

data class Timeline(
    @SerializedName("headline") val headline: String,
    @SerializedName("body") val body: String,
    @SerializedName("iconUrl") val iconUrl: String
)
