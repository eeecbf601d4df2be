package com.galnovel.badge.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * The credentials report: whose badge is on this device, and that its credentials are active.
 */
internal data class CredentialsReportRequest(
    @SerializedName("email")
    val email: String?,
    @SerializedName("credentialsType")
    val credentialsType: ActiveCredentialsType = ActiveCredentialsType.ACTIVE,
)
