/*
 * Builds the link activation for standard enrollments. EnrollmentActivator also uses it as the
 * fallback for any details the other factories do not match.
 */
package app.enrollment.activation

import activation2.Activator
import activation4.ActivationInfo
import app.enrollment.activation2.StandardEnrollmentDefinitionRepository
import app.enrollment.link.EnrollmentLinkActivation
import app.launch.AppLaunchTracker
import enrollment.repository.StandardEnrollmentRepository
import enrollment2.BaseActivationValidator

open class RegularElActivation(
        private val enrollmentDefinitionRepository: StandardEnrollmentDefinitionRepository,
        private val deviceConfiguration: Activator,
        private val regularEnrollmentRepository: StandardEnrollmentRepository,
        private val preconditionsChecker: BaseActivationValidator,
        private val foregroundManager: AppLaunchTracker
) : ActivationFactory {
    /**
     * No cast is done, so any ActivationInfo is accepted. The constructor lists the repository
     * before the validator, but the arguments reach EnrollmentLinkActivation in the same order as
     * in the other factories.
     */
    override fun create(enrollmentDetails: ActivationInfo): EnrollmentLinkActivation<ActivationInfo> =
            EnrollmentLinkActivation(enrollmentDefinitionRepository,
                    preconditionsChecker,
                    deviceConfiguration,
                    regularEnrollmentRepository,
                    foregroundManager,
                    enrollmentDetails)
}
