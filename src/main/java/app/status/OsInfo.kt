/*
 * Gson model naming the operating system type and version as strings.
 */
package app.status

import com.google.gson.annotations.SerializedName

data class OsInfo(
    @SerializedName("osType")
    val osType: String,

    @SerializedName("osVersion")
    val osVersion: String
)
