package io.zalmelia.zalmelia_core.models

import json.JsonKey

import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming this class; both tokens are non-null.
 */
@Keep
 data class LoginResponse(@JsonKey("access_token") val access_token:String,
                          @JsonKey("refresh_token") val refresh_token:String)
