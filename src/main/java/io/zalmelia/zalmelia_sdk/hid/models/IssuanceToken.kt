/*
 * Holds one issuance token with its id, application ids and validity, mapped from JSON by Gson;
 * applicationIds defaults to an empty list.
 */
package io.zalmelia.zalmelia_sdk.hid.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IssuanceToken(
    @SerializedName("applicationIds")
    val applicationIds: List<String> = emptyList(),

    @SerializedName("id")
    val id: String,

    @SerializedName("token")
    val token: String,
    @SerializedName("validity")
    val validity: Validity
)
