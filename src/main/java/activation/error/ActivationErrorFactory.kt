/*
 * Builds ActivationException values for each activation failure, pairing a fixed English message
 * with text looked up from Android string resources. Callers pick the method that matches the
 * failure. Nothing is thrown here, and no state is kept beyond the Resources handle. Some methods
 * pass a technical-info string as a third constructor argument, and others use the two-argument
 * form.
 */
package activation.error

import android.content.res.Resources
import app.config3.StringIds
import com.galnovel.data.ActivationException

open class ActivationErrorFactory(private val resources: Resources) {
    /**
     * A non-null techInfo replaces both the fixed message and the localized text. Only when it is
     * null are "Unknown error" and the auth_error_unknown resource used.
     */
    open fun unknownError(techInfo: String?): ActivationException {
        return ActivationException(
            techInfo ?: "Unknown error",
            techInfo ?: resources.getString(StringIds.auth_error_unknown)
        )
    }

    open fun certificatePinningError(): ActivationException {
        return ActivationException(
            "Certificate pinning violation",
            resources.getString(StringIds.auth_error_cert_pinning_violation)
        )
    }

    open fun enrollmentEnvironmentMismatchError(): ActivationException {
        return ActivationException(
            "Enrollment link environment mismatch",
            resources.getString(StringIds.enrollment_link_environment_mismatch)
        )
    }

    /**
     * Passes all three values through unchanged, with no resource lookup, for callers that already
     * hold the text.
     */
    open fun activationError(
        exceptionMessage: String,
        errorDetails: String,
        techInfo: String?
    ): ActivationException {
        return ActivationException(exceptionMessage, errorDetails, techInfo)
    }

    open fun forbiddenError(techInfo: String?): ActivationException {
        return ActivationException(
            "403 Forbidden",
            resources.getString(StringIds.auth_error_forbidden),
            techInfo
        )
    }

    open fun adminRemovedError(): ActivationException {
        return ActivationException("Admin removed device", resources.getString(StringIds.auth_error_gone))
    }

    open fun activationLostError(): ActivationException {
        return ActivationException(
            "Activation was lost, after system restarted application",
            resources.getString(StringIds.auth_error_missing_activation)
        )
    }

    /**
     * missingDetails becomes the format argument of auth_error_missing_details. The fixed message
     * is the same one enrollmentLinkFormatError uses.
     */
    open fun missingDetailsError(missingDetails: String): ActivationException {
        return ActivationException(
            "Wrong Enrollment link format",
            resources.getString(StringIds.auth_error_missing_details, missingDetails)
        )
    }

    open fun noConnectionError(): ActivationException {
        return ActivationException("No connection", resources.getString(StringIds.auth_error_no_connection))
    }

    open fun backendError(techInfo: String?): ActivationException {
        return ActivationException(
            "Backend error",
            resources.getString(StringIds.auth_error_serverside),
            techInfo
        )
    }

    /**
     * When cause is null, the fixed message embeds detailMessage through a string template, so a
     * null detailMessage reads "Unknown activation error (null)". detailMessage is also the format
     * argument of the localized text.
     */
    open fun unknownActivationError(cause: String?, detailMessage: String? = null): ActivationException {
        return ActivationException(
            cause ?: "Unknown activation error ($detailMessage)",
            resources.getString(StringIds.auth_error_unknown_reason, detailMessage)
        )
    }

    open fun dataMissingError(exceptionMessage: String, cause: String? = null): ActivationException {
        return ActivationException(
            exceptionMessage,
            resources.getString(StringIds.auth_error_data_missing),
            cause
        )
    }

    /**
     * The "Unknown details" fallback covers only the fixed message. A null exceptionMessage is
     * still passed as the format argument to auth_error_variable.
     */
    open fun unexpectedDetailsError(exceptionMessage: String?, cause: String?): ActivationException {
        return ActivationException(
            exceptionMessage ?: "Unknown details",
            resources.getString(StringIds.auth_error_variable, exceptionMessage),
            cause
        )
    }

    open fun enrollmentLinkFormatError(enrollmentLink: String): ActivationException {
        return ActivationException(
            "Wrong Enrollment link format",
            resources.getString(StringIds.enrollment_link_wrong_format, enrollmentLink)
        )
    }
}
