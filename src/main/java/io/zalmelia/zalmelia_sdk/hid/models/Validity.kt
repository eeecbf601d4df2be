/*
 * Holds the token's end date-time as a raw, unparsed string.
 */
package io.zalmelia.zalmelia_sdk.hid.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Validity (
    @SerializedName("endDateTime")
    val endDateTime: String
)
