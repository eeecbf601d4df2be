/*
 * Validates JIT activation details: missing keys yield a missing-details error naming them, an
 * empty profile URL is accepted without the base URL checks, and otherwise the base validator
 * decides.
 */
package enrollment2

import activation.error.ActivationErrorFactory
import activation4.ActivationInfo
import activation4.JitActivationInfo
import app.navigation.TextChecker
import com.galnovel.data.ActivationException

open class ClientCertActivationValidator(
    private val activationExceptionProvider: ActivationErrorFactory,
    elValidator: TextChecker
) : BaseActivationValidator(activationExceptionProvider, elValidator) {

    override fun validate(enrollmentDetails: ActivationInfo): ActivationException? {
        // This cast throws ClassCastException for anything but a JitActivationInfo.
        enrollmentDetails as JitActivationInfo

        return if (enrollmentDetails.missingKeys.isNotEmpty()) {
            activationExceptionProvider.missingDetailsError(enrollmentDetails.missingKeys.toString())
        } else if(enrollmentDetails.activationProfileUrl.isEmpty()) {
            null
        } else {
            super.validate(enrollmentDetails)
        }
    }
}
