package enrollment2

import activation.error.ActivationErrorFactory
import activation4.ActivationInfo2
import activation4.OneTouchActivation
import app.navigation.TextChecker
import com.galnovel.data.ActivationException

open class ExtendedEnrollmentValidator(
    private val activationExceptionProvider: ActivationErrorFactory,
    elValidator: TextChecker
) : BaseActivationValidator(activationExceptionProvider, elValidator) {

    override fun validate(enrollmentDetails: ActivationInfo2): ActivationException? {
        // This cast throws ClassCastException for anything but a OneTouchActivation.
        enrollmentDetails as OneTouchActivation

        // Missing keys are reported before any link check. An empty URL still goes through the
        // base checks.
        return if (enrollmentDetails.missingKeys.isNotEmpty()) {
            activationExceptionProvider.missingDetailsError(enrollmentDetails.missingKeys.toString())
        } else {
            super.validate(enrollmentDetails)
        }
    }
}
