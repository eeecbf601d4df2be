/*
 * Sends enrollment requests to the JIT endpoint by device name and converts any exception from
 * that call through HttpErrorMapper before rethrowing it; request building and response handling
 * come from enroll.
 */
package enrollment.repository

import app.enrollment.errors.HttpErrorMapper
import app.enrollment.link.EnrollmentStepBuilder
import carrier.EnrollmentRequest
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import activation4.ActivationInfo
import activation4.JitActivationInfo
import enrollment.EnrollmentResponseHandler
import enrollment.api.JitApi
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Response

open class JitEnrollmentRepository(
    enrollmentRequestCreator: EnrollmentStepBuilder,
    elResponseMapper: EnrollmentResponseHandler,
    private val jitService: JitApi,
    private val jitExceptionMapper: HttpErrorMapper,
    dispatcher: CoroutineDispatcher
) : EnrollmentRepository(enrollmentRequestCreator, elResponseMapper, dispatcher) {

    override suspend fun sendRequest(activationInfo: ActivationInfo, request: EnrollmentRequest): Response<EnrollmentResponse> {
        // The cast sits outside the try, so a non-JIT ActivationInfo raises ClassCastException
        // without passing through the mapper.
        val jitActivation = activationInfo as JitActivationInfo
        return try {
            // A null device name is sent as an empty string.
            jitService.submitJitProfile(jitActivation.deviceName.orEmpty(), request)
        } catch (e: Exception) {
            throw jitExceptionMapper.mapError(e)
        }
    }

}
