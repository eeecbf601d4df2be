/*
 * Gson fills this class from a JSON object with the fields code, message, client_error_code and
 * token. Kotlin callers may omit message and client_error_code, which then default to null.
 */
package io.zalmelia.zalmelia_core.models

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class LoginTwoFactorError(@SerializedName("code") val code:Int,
                               @SerializedName("message") val message: String?=null,
                               @SerializedName("client_error_code") val client_error_code: String?=null,
                               @SerializedName("token") val token:String
)
