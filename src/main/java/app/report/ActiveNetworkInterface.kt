/*
 * Gson model of one network interface and its assigned IP addresses.
 */
package app.report

import com.google.gson.annotations.SerializedName

data class ActiveNetworkInterface(
    @SerializedName("name")
    val name: String,
    @SerializedName("assignedIps")
    val assignedIps: List<String>
)
