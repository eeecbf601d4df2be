package com.galnovel.enrollment.activation.data.api.response

import capabilities.AuthProvider
import cb.c_2
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras
import app.enrollment.link.RequirementLevel

data class EnrollmentExtraResponse(
        @c_2("authType") private val authType: AuthProvider? = null,
        @c_2("fields") private val extras: EnrollmentDefinitionExtraRequirement? = null,
        @c_2("idpDefinition") val idpDefinition: EnrollmentDefinitionExtraIdpDefinition? = null,
        @c_2("enrollmentLinkCode") private val enrollmentLinkCode: String? = null,
        @c_2("enrollmentLinkUrl") private val enrollmentLinkUrl: String? = null
) {

    /**
     * A missing authType maps to UNSUPPORTED, so callers never handle null.
     */
    val resolvedAuthType: AuthProvider
        get() = authType ?: AuthProvider.UNSUPPORTED

    val normalizedLinkUrl: String?
        get() = enrollmentLinkUrl?.replace("https://a.", "https://e.")

    /**
     * Without fields the map is empty; otherwise all three keys are present, mapped to null when a
     * level is absent.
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
            @c_2("fullName") val fullName: RequirementLevel? = null,
            @c_2("email") val email: RequirementLevel? = null,
            @c_2("passcode") val passcode: RequirementLevel? = null
    )

    data class EnrollmentDefinitionExtraIdpDefinition(
            @c_2("type") private val type: String? = null,
            @c_2("orgUrl") val orgUrl: String? = null,
            @c_2("clientId") val clientId: String? = null,
            @c_2("optional") val isOptional: Boolean? = null
    )
}
