/*
 * Top-level Gson model combining app, OS and update details; the two mutable nullable sections can
 * be attached after construction and otherwise stay null.
 */
package app.status

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("app")
    val app: App,

    @SerializedName("osInfo")
    val osInfo: OsInfo,

    @SerializedName("statusUpdate")
    val statusUpdateInfo: StatusUpdateInfo,

    @SerializedName("appInstallations")
    var appInstallations: AppInstallations? = null,

    @SerializedName("telnoVio")
    var telnoVio: TelnoVio? = null
)
