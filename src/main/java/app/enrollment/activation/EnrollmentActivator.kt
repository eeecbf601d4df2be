/*
 * Picks and builds the activation for an enrollment link. activationFor turns a link type and
 * profile URL into ActivationInfo through the details factory, then hands it to createActivation.
 * That method chooses one of four factories by the info's runtime type and calls its create.
 * Because the factories are held as Providers, get is called only for the factory whose branch
 * matches.
 */
package app.enrollment.activation

import activation4.ActivationInfo
import activation4.InvitationActivation
import activation4.JitActivationInfo
import activation4.OneTouchActivationInfo
import app.enrollment.EnrollmentDetailsFactory
import app.enrollment.link.EnrollmentLinkActivation
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType
import javax.inject.Provider

open class EnrollmentActivator(
        private val oneTouchActivationFactory: Provider<OneTouchActivation>,
        private val regularElActivationFactory: Provider<RegularElActivation>,
        private val invitationsActivationFactory: Provider<InvitationsActivation>,
        private val jitActivationFactory: Provider<JitActivation>,
        private val enrollmentDetailsFactory: EnrollmentDetailsFactory) {

    open fun activationFor(activationType: ActivationLinkType, activationProfileUrl: String)
            = createActivation(enrollmentDetailsFactory.createActivationForUrl(activationType, activationProfileUrl))

    open fun createActivation(enrollmentDetails: ActivationInfo): EnrollmentLinkActivation<out ActivationInfo> {
        // Branches are tried from top to bottom, so info matching several of these types goes to
        // the first one. Anything unmatched falls back to the regular factory.
        return when(enrollmentDetails) {
            is OneTouchActivationInfo -> oneTouchActivationFactory.get()
            is InvitationActivation -> invitationsActivationFactory.get()
            is JitActivationInfo -> jitActivationFactory.get()
            else -> regularElActivationFactory.get()
        }.create(enrollmentDetails)
    }
}
