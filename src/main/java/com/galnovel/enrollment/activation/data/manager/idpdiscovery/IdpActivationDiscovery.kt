/*
 * Resolves an enrollment link activation by fetching the enrollment definition with the given auth
 * value. Its normalized link URL and the requested link type are then passed to the activator. A
 * definition without a link URL ends the call with MissingEnrollmentLinkException.
 */
package com.galnovel.enrollment.activation.data.manager.idpdiscovery

import app.enrollment.activation.EnrollmentActivator
import activation4.ActivationInfo
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType
import com.galnovel.interfaces.auth.data.SeltaVel
import app.enrollment.activation2.StandardEnrollmentDefinitionRepository
import app.enrollment.link.EnrollmentLinkActivation

open class IdpActivationDiscovery(
        private val enrollmentDefinitionRepository: StandardEnrollmentDefinitionRepository,
        private val activationFactory: EnrollmentActivator
) {

    /**
     * Errors from the repository or the activator are not caught and reach the caller unchanged.
     */
    open suspend fun discover(auth: SeltaVel, activationLinkType: ActivationLinkType): EnrollmentLinkActivation<out ActivationInfo> {
        val response = enrollmentDefinitionRepository.getElDefinition(auth)
        // A null link URL throws here, so the activator never receives a missing link.
        val linkUrl = response.normalizedLinkUrl ?: throw MissingEnrollmentLinkException()

        return activationFactory.activationFor(activationLinkType, linkUrl)
    }

    class MissingEnrollmentLinkException: RuntimeException("There was no enrollment link available.")

}
