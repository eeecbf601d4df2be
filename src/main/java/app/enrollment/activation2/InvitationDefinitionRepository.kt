/*
 * Looks up enrollment definitions from invitations by sending the activation info's profile name
 * to InviteApi. The base class then maps the response.
 */
package app.enrollment.activation2

import activation4.ActivationInfo
import com.galnovel.enrollment.activation.data.api.response.EnrollmentExtraResponse
import com.galnovel.interfaces.auth.data.SeltaVel
import enrollment.api.InviteApi
import kotlinx.coroutines.CoroutineDispatcher

open class InvitationDefinitionRepository(
    private val invitationsService: InviteApi,
    dispatcher: CoroutineDispatcher
) : EnrollmentDefinitionRepository<ActivationInfo>(dispatcher) {

    override suspend fun fetchFromIdp(auth: SeltaVel): EnrollmentExtraResponse {
        // error throws IllegalStateException, so calling the SeltaVel overload of getElDefinition
        // on this repository always fails.
        error("Activation invitations don't support IdP discovery")
    }

    override suspend fun getElDefinitionInternal(activationInfo: ActivationInfo): EnrollmentExtraResponse = invitationsService.getInvite(activationInfo.profileName)

}
