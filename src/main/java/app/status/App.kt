/*
 * Gson model for an app's name and an optional version string.
 */
package app.status

import com.google.gson.annotations.SerializedName

data class App(
    @SerializedName("name")
    val name: String,

    @SerializedName("version")
    val version: String?
)
