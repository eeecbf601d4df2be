/*
 * Gson maps the access_token and refresh_token JSON fields onto this class, and @Keep stops
 * shrinking from removing or renaming it.
 */
package io.zalmelia.zalmelia_core.models

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
 data class LoginResponse(@SerializedName("access_token") val access_token:String,
                          @SerializedName("refresh_token") val refresh_token:String)
