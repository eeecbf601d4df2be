/*
 * Validates one-touch activation details: missing keys yield a missing-details error naming them,
 * and otherwise the base URL checks decide.
 */
package enrollment2

import activation.error.ActivationErrorFactory
import activation4.ActivationInfo
import activation4.OneTouchActivationInfo
import app.navigation.TextChecker
import com.galnovel.data.ActivationException

open class ExtendedEnrollmentValidator(
    private val activationExceptionProvider: ActivationErrorFactory,
    elValidator: TextChecker
) : BaseActivationValidator(activationExceptionProvider, elValidator) {

    override fun validate(enrollmentDetails: ActivationInfo): ActivationException? {
        // This cast throws ClassCastException for anything but a OneTouchActivationInfo.
        enrollmentDetails as OneTouchActivationInfo

        // Unlike the JIT validator, this one has no empty-URL shortcut, so an empty profile URL
        // still goes through TextChecker.
        return if (enrollmentDetails.missingKeys.isNotEmpty()) {
            activationExceptionProvider.missingDetailsError(enrollmentDetails.missingKeys.toString())
        } else {
            super.validate(enrollmentDetails)
        }
    }
}
