/*
 * Checks the activation profile URL through TextChecker and returns the first error found, or null
 * when the URL passes.
 */
package enrollment2

import activation.error.ActivationErrorFactory
import activation4.ActivationInfo
import app.navigation.TextChecker
import com.galnovel.data.ActivationException

open class BaseActivationValidator(
    private val provider: ActivationErrorFactory,
    private val validator: TextChecker
) {

    open fun validate(enrollmentDetails: ActivationInfo): ActivationException? {
        val profileUrl = enrollmentDetails.activationProfileUrl

        val isLinkValid = validator.isAllowed(profileUrl)
        if (!isLinkValid) {
            return provider.enrollmentLinkFormatError(profileUrl)
        }

        // Reached only after isAllowed passes, so a malformed link reports a format error rather
        // than a pinning error.
        val isLinkAccepted = validator.isAccepted(profileUrl)
        if (!isLinkAccepted) {
            return provider.certificatePinningError()
        }

        return null
    }
}
