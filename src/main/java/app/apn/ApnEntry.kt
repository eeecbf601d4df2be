/*
 * Immutable access-point record that Gson fills from the JSON keys named in each annotation; a key
 * absent from the JSON leaves that field's default.
 */
package app.apn

import com.google.gson.annotations.SerializedName

data class ApnEntry(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("port") val port: Int = 0,
        @SerializedName("proxy") val proxy: String? = null,
        @SerializedName("mmsc") val mmsc: String? = null,
        @SerializedName("mmsProxy") val mmsProxy: String? = null,
        @SerializedName("mmsPort") val mmsPort: String? = null,
        @SerializedName("type") val type: String? = null
)
