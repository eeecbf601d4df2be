/*
 * Gson model of an enrollment definition's extra settings: the auth provider, per-field
 * requirement levels, identity provider details and the enrollment link. The raw auth type, fields
 * and link URL stay private, and callers read derived properties that turn missing values into
 * defaults.
 */
package com.galnovel.enrollment.activation.data.api.response

import capabilities.AuthProvider
import com.google.gson.annotations.SerializedName
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras
import app.enrollment.link.RequirementLevel

data class EnrollmentExtraResponse(
        @SerializedName("authType") private val authType: AuthProvider? = null,
        @SerializedName("fields") private val extras: EnrollmentDefinitionExtraRequirement? = null,
        @SerializedName("idpDefinition") val idpDefinition: EnrollmentDefinitionExtraIdpDefinition? = null,
        @SerializedName("enrollmentLinkCode") private val enrollmentLinkCode: String? = null,
        @SerializedName("enrollmentLinkUrl") private val enrollmentLinkUrl: String? = null
) {

    /**
     * Falls back to UNSUPPORTED when authType is absent or null.
     */
    val resolvedAuthType: AuthProvider
        get() = authType ?: AuthProvider.UNSUPPORTED

    val normalizedLinkUrl: String?
        get() = enrollmentLinkUrl?.replace("https://a.", "https://e.")

    /**
     * When fields is present, all three keys appear even if their level is null. A missing fields
     * object gives an empty map, so callers cannot assume the keys exist.
     */
    val extrasMap: Map<EnrollmentUserExtras.FieldName, RequirementLevel?>
        get() = extras?.let { extras ->
            mapOf(
                EnrollmentUserExtras.FieldName.FULL_NAME to extras.fullName,
                EnrollmentUserExtras.FieldName.EMAIL to extras.email,
                EnrollmentUserExtras.FieldName.PASSCODE to extras.passcode
            )
        } ?: emptyMap()

    data class EnrollmentDefinitionExtraRequirement(
            @SerializedName("fullName") val fullName: RequirementLevel? = null,
            @SerializedName("email") val email: RequirementLevel? = null,
            @SerializedName("passcode") val passcode: RequirementLevel? = null
    )

    data class EnrollmentDefinitionExtraIdpDefinition(
            @SerializedName("type") private val type: String? = null,
            @SerializedName("orgUrl") val orgUrl: String? = null,
            @SerializedName("clientId") val clientId: String? = null,
            @SerializedName("optional") val isOptional: Boolean? = null
    )
}
