/*
 * Sends enrollment requests to the plain activation endpoint keyed by profile name; the rest of
 * the flow is the inherited enroll.
 */
package enrollment.repository

import app.enrollment.link.EnrollmentStepBuilder
import carrier.EnrollmentRequest
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import activation4.ActivationInfo
import enrollment.EnrollmentResponseHandler
import enrollment.api.EnrollmentApi
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Response

open class StandardEnrollmentRepository(
    enrollmentRequestCreator: EnrollmentStepBuilder,
    elResponseMapper: EnrollmentResponseHandler,
    dispatcher: CoroutineDispatcher,
    private val enrollmentService: EnrollmentApi
) : EnrollmentRepository(enrollmentRequestCreator, elResponseMapper, dispatcher) {

    override suspend fun sendRequest(activationInfo: ActivationInfo, request: EnrollmentRequest): Response<EnrollmentResponse> {
        // Only profileName is read, so any ActivationInfo subtype is accepted and exceptions from
        // the call propagate unmapped.
        return enrollmentService.activateEnrollment(activationInfo.profileName, request)
    }

}
