package com.galnovel.enrollment.activation.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to an enrollment: the device's signing keys and identifiers.
 */
data class EnrollmentResponse(
    @SerializedName("apiKey") val apiKey: String,
    @SerializedName("secretKey") val secretKey: String,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("guid") val guid: String,
)
