/*
 * Builds the link activation for invitation enrollments. It joins the invitation definition and
 * enrollment repositories with the base validator, the activator and the launch tracker.
 * EnrollmentActivator routes only InvitationActivation details here.
 */
package app.enrollment.activation

import activation2.Activator
import activation4.ActivationInfo
import activation4.InvitationActivation
import app.enrollment.activation2.InvitationDefinitionRepository
import app.enrollment.link.EnrollmentLinkActivation
import app.launch.AppLaunchTracker
import enrollment.repository.InvitationEnrollmentRepository
import enrollment2.BaseActivationValidator

open class InvitationsActivation(
        private val enrollmentDefinitionRepository: InvitationDefinitionRepository,
        private val deviceConfiguration: Activator,
        private val regularEnrollmentPreconditionsChecker: BaseActivationValidator,
        private val invitationsEnrollmentRepository: InvitationEnrollmentRepository,
        private val foregroundManager: AppLaunchTracker
) : ActivationFactory {
    /**
     * The argument must be an InvitationActivation, or the cast throws ClassCastException.
     * Generics are erased, so the runtime does not check the outer cast to
     * EnrollmentLinkActivation<ActivationInfo>.
     */
    override fun create(enrollmentDetails: ActivationInfo): EnrollmentLinkActivation<ActivationInfo> =
            EnrollmentLinkActivation(enrollmentDefinitionRepository,
                    regularEnrollmentPreconditionsChecker,
                    deviceConfiguration,
                    invitationsEnrollmentRepository,
                    foregroundManager,
                    enrollmentDetails as InvitationActivation) as EnrollmentLinkActivation<ActivationInfo>
}
