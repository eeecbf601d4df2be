/*
 * Fetches a JIT profile by device name and lets the base class build the EnrollmentState. It then
 * fills that state's user extras from the activation info through EnrollmentExtrasMapper. Any
 * exception from the JIT call is replaced by whatever HttpErrorMapper returns.
 */
package app.enrollment.activation2

import activation4.JitActivationInfo
import app.enrollment.EnrollmentExtrasMapper
import app.enrollment.errors.HttpErrorMapper
import com.galnovel.enrollment.activation.data.api.response.EnrollmentExtraResponse
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.interfaces.auth.data.SeltaVel
import enrollment.api.JitApi
import kotlinx.coroutines.CoroutineDispatcher

class JitEnrollmentDefinitionRepository(
    private val jitService: JitApi,
    private val elExtrasFiller: EnrollmentExtrasMapper,
    private val jitExceptionMapper: HttpErrorMapper,
    dispatcher: CoroutineDispatcher
) : EnrollmentDefinitionRepository<JitActivationInfo>(dispatcher) {
    override suspend fun fetchFromIdp(auth: SeltaVel): EnrollmentExtraResponse = error("JIT doesn't support IdP discovery")

    override suspend fun getElDefinition(activationInfo: JitActivationInfo): EnrollmentState {
        // The super call runs the fetch and mapping on the dispatcher; the extras population below
        // runs in the caller's context after it returns.
        val enrollmentState = super.getElDefinition(activationInfo)
        val userExtras = enrollmentState.userExtras
        // The returned state holds this same userExtras object, so any change populateExtras makes
        // to it shows in the result.
        elExtrasFiller.populateExtras(userExtras, activationInfo)
        return enrollmentState
    }

    override suspend fun getElDefinitionInternal(activationInfo: JitActivationInfo): EnrollmentExtraResponse = try {
        // A null device name is sent as an empty string instead of skipping the call.
        jitService.getJitProfile(activationInfo.deviceName.orEmpty())
    } catch (e: Exception) {
        // Every Exception is caught here, so the caller sees only what mapError returns.
        throw jitExceptionMapper.mapError(e)
    }

}
