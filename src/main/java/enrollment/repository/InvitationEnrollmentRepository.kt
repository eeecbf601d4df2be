/*
 * Sends enrollment requests through the invite endpoint, keyed by the activation's profile name,
 * while request building and response handling stay in the inherited enroll.
 */
package enrollment.repository

import app.enrollment.link.EnrollmentStepBuilder
import carrier.EnrollmentRequest
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import activation4.ActivationInfo
import enrollment.EnrollmentResponseHandler
import enrollment.api.InviteApi
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Response

open class InvitationEnrollmentRepository(
    enrollmentRequestCreator: EnrollmentStepBuilder,
    elResponseMapper: EnrollmentResponseHandler,
    dispatcher: CoroutineDispatcher,
    private val invitationService: InviteApi
) : EnrollmentRepository(enrollmentRequestCreator, elResponseMapper, dispatcher) {

    override suspend fun sendRequest(activationInfo: ActivationInfo, request: EnrollmentRequest): Response<EnrollmentResponse> {
        // Only the shared profileName is read, so any ActivationInfo subtype works here, and
        // exceptions from the call propagate unmapped.
        return invitationService.acceptInvite(activationInfo.profileName, request)
    }

}
