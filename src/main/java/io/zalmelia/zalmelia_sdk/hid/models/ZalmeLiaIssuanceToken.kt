/*
 * Outer JSON object carrying an IssuanceToken under the key issuanceToken.
 */
package io.zalmelia.zalmelia_sdk.hid.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZalmeLiaIssuanceToken(
    @SerializedName("issuanceToken")
    val issuanceToken: IssuanceToken
)
