/*
 * Gson model of Knox state. Only licenseStatus may be null, while the denied-permission list and
 * both admin flags are required.
 */
package app.report

import com.google.gson.annotations.SerializedName

data class KnoxStatus(
    @SerializedName("deniedPermissions")
    val deniedPermissions: List<String>,

    @SerializedName("licenseStatus")
    val licenseStatus: String?,

    @SerializedName("adminEnabled")
    val isAdminEnabled: Boolean,

    @SerializedName("adminLocked")
    val isAdminLocked: Boolean
)
