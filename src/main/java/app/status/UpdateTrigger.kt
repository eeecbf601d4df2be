package app.status

import com.google.gson.annotations.SerializedName

/**
 * What started a partial status update: the name of its report type.
 */
data class UpdateTrigger(
    @SerializedName("type")
    val type: String
)
