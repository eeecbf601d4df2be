/*
 * Builds the link activation for Jit enrollments. It pairs the Jit definition and enrollment
 * repositories with a client-certificate validator, the activator and the launch tracker.
 * EnrollmentActivator routes only JitActivationInfo details here.
 */
package app.enrollment.activation

import activation2.Activator
import activation4.ActivationInfo
import activation4.JitActivationInfo
import app.enrollment.activation2.JitEnrollmentDefinitionRepository
import app.enrollment.link.EnrollmentLinkActivation
import app.launch.AppLaunchTracker
import enrollment.repository.JitEnrollmentRepository
import enrollment2.ClientCertActivationValidator

class JitActivation(
        private val enrollmentDefinitionRepository: JitEnrollmentDefinitionRepository,
        private val deviceConfiguration: Activator,
        private val jitEnrollmentPreconditionsChecker: ClientCertActivationValidator,
        private val jitEnrollmentRepository: JitEnrollmentRepository,
        private val foregroundManager: AppLaunchTracker
) : ActivationFactory {
    /**
     * Any ActivationInfo other than JitActivationInfo makes the cast throw ClassCastException. The
     * result is typed to JitActivationInfo.
     */
    override fun create(enrollmentDetails: ActivationInfo): EnrollmentLinkActivation<JitActivationInfo> =
            EnrollmentLinkActivation(enrollmentDefinitionRepository,
                    jitEnrollmentPreconditionsChecker,
                    deviceConfiguration,
                    jitEnrollmentRepository,
                    foregroundManager,
                    enrollmentDetails as JitActivationInfo)
}
