package io.zalmelia.zalmelia_sdk.hid.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An error that the client reports to the issuing service.
 */
@Keep
data class ReportError(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
)
