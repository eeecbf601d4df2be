/*
 * Builds the link activation for one-touch enrollments. It combines the one-touch definition and
 * enrollment repositories with the extended validator, the activator and the launch tracker.
 * EnrollmentActivator checks for one-touch details before any other kind.
 */
package app.enrollment.activation

import activation2.Activator
import activation4.ActivationInfo
import activation4.OneTouchActivationInfo
import app.enrollment.activation2.OneTouchDefinitionRepository
import app.enrollment.link.EnrollmentLinkActivation
import app.launch.AppLaunchTracker
import enrollment.repository.OneTouchEnrollmentRepository
import enrollment2.ExtendedEnrollmentValidator

open class OneTouchActivation(
        private val enrollmentDefinitionRepository: OneTouchDefinitionRepository,
        private val deviceConfiguration: Activator,
        private val oneTouchEnrollmentPreconditionsChecker: ExtendedEnrollmentValidator,
        private val oneTouchEnrollmentRepository: OneTouchEnrollmentRepository,
        private val foregroundManager: AppLaunchTracker
) : ActivationFactory {
    /**
     * The details must be a OneTouchActivationInfo, or the cast throws ClassCastException. That
     * type also sets the result's type parameter.
     */
    override fun create(enrollmentDetails: ActivationInfo): EnrollmentLinkActivation<OneTouchActivationInfo> =
            EnrollmentLinkActivation(enrollmentDefinitionRepository,
                    oneTouchEnrollmentPreconditionsChecker,
                    deviceConfiguration,
                    oneTouchEnrollmentRepository,
                    foregroundManager,
                    enrollmentDetails as OneTouchActivationInfo)
}
