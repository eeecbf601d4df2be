/*
 * Sends enrollment requests to the profile activation endpoint with both profile name and device
 * name, leaving request building and response handling to the inherited enroll.
 */
package enrollment.repository

import app.enrollment.link.EnrollmentStepBuilder
import carrier.EnrollmentRequest
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import activation4.ActivationInfo
import activation4.OneTouchActivationInfo
import enrollment.EnrollmentResponseHandler
import enrollment.api.EnrollmentProfileApi
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Response

open class OneTouchEnrollmentRepository(
    enrollmentRequestCreator: EnrollmentStepBuilder,
    elResponseMapper: EnrollmentResponseHandler,
    dispatcher: CoroutineDispatcher,
    private val oneTouchService: EnrollmentProfileApi
) : EnrollmentRepository(enrollmentRequestCreator, elResponseMapper, dispatcher) {

    override suspend fun sendRequest(activationInfo: ActivationInfo, request: EnrollmentRequest): Response<EnrollmentResponse> {
        // Only OneTouchActivationInfo is accepted. Any other subtype throws ClassCastException,
        // which enroll does not catch.
        val oneTouchActivation = activationInfo as OneTouchActivationInfo
        // A null deviceName is sent as an empty string, while profileName is passed as is; unlike
        // the JIT repository, exceptions from this call are not mapped.
        return oneTouchService.activateWithProfile(oneTouchActivation.profileName, oneTouchActivation.deviceName.orEmpty(), request)
    }

}
