package io.zalmelia.zalmelia_core.models

import json.JsonKey

import androidx.annotation.Keep

/**
 * Only message and client_error_code may be absent; code and token are required.
 */
@Keep
data class LoginTwoFactorError(@JsonKey("code") val code:Int,
                               @JsonKey("message") val message: String?=null,
                               @JsonKey("client_error_code") val client_error_code: String?=null,
                               @JsonKey("token") val token:String
)
