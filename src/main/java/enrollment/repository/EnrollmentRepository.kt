/*
 * Runs one enrollment: it builds a request from the activation method and enrollment state, lets a
 * subclass send it to its endpoint, then passes the response and the state's user extras to the
 * response handler. All three steps run on the injected dispatcher, and subclasses only choose
 * where the request goes.
 */
package enrollment.repository

import app.enrollment.link.EnrollmentInput
import app.enrollment.link.EnrollmentStepBuilder
import carrier.EnrollmentRequest
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import activation4.ActivationInfo
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import enrollment.EnrollmentResponseHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class EnrollmentRepository(
    private val enrollmentRequestCreator: EnrollmentStepBuilder,
    private val elResponseMapper: EnrollmentResponseHandler,
    private val dispatcher: CoroutineDispatcher
) {

    open suspend fun enroll(activationInfo: ActivationInfo, enrollmentState: EnrollmentState): EnrollmentInput {
        return withContext(dispatcher) {
            val request = enrollmentRequestCreator.build(activationInfo.activationType.activationMethod, enrollmentState)
            val response = sendRequest(activationInfo, request)
            val additionalInfo = enrollmentState.userExtras
            elResponseMapper.handleResponse(additionalInfo, response)
        }
    }

    /**
     * Implementations return the Retrofit Response itself, so an HTTP error status reaches
     * handleResponse instead of being thrown here.
     */
    protected abstract suspend fun sendRequest(activationInfo: ActivationInfo, request: EnrollmentRequest): Response<EnrollmentResponse>

}
