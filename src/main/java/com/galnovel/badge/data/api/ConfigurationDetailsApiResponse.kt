/*
 * Gson fills this from configuration JSON using the serialized names; every field is nullable, so
 * any key missing from the response stays null.
 */
package com.galnovel.badge.data.api

import com.google.gson.annotations.SerializedName

data class ConfigurationDetailsApiResponse(
    @SerializedName("id")
    private var id: String?,

    @SerializedName("zalmeliaBaseUrl")
    var zalmeliaBaseUrl: String?,

    @SerializedName("applicationId")
    private var applicationId: String?,

    @SerializedName("origoUuid")
    var origoUuid: String?,

    @SerializedName("riskLevelEnabled")
    var riskLevelEnabled: Boolean?,

    @SerializedName("riskLevelThreshold")
    var riskLevelThreshold: RiskLevelThreshold?
) {
    /**
     * Gson matches these by constant name, such as "MEDIUM".
     */
    enum class RiskLevelThreshold { LOW, MEDIUM, HIGH }
}
