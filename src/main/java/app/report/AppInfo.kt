/*
 * Gson model naming an app and its version, which may be null.
 */
package app.report

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("version")
    val version: String?
)
