/*
 * Fetches a one-touch activation's enrollment definition by the activation's profile name, then
 * fills that definition's user extras from the activation info; IdP discovery is not offered and
 * throws instead.
 */
package app.enrollment.activation2

import activation4.OneTouchActivationInfo
import app.enrollment.EnrollmentExtrasMapper
import com.galnovel.enrollment.activation.data.api.response.EnrollmentExtraResponse
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.interfaces.auth.data.SeltaVel
import enrollment.api.EnrollmentApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The enrollment definition of a one-touch activation: the activation profile's definition, with
 * the name and e-mail from the managed restrictions filled in.
 */
class OneTouchDefinitionRepository(
    private val enrollmentService: EnrollmentApi,
    private val elExtrasFiller: EnrollmentExtrasMapper,
    dispatcher: CoroutineDispatcher
) : EnrollmentDefinitionRepository<OneTouchActivationInfo>(dispatcher) {

    /**
     * error() throws IllegalStateException, so any caller that reaches IdP discovery for a
     * one-touch activation fails.
     */
    override suspend fun fetchFromIdp(auth: SeltaVel): EnrollmentExtraResponse = error("One-touch activation doesn't support IdP discovery")

    override suspend fun getElDefinition(activationInfo: OneTouchActivationInfo): EnrollmentState {
        val enrollmentState = super.getElDefinition(activationInfo)
        // Runs after the superclass call, so the extras are written into the state object it
        // returned, and that same object is handed back.
        elExtrasFiller.populateExtrasFromDetails(enrollmentState.userExtras, activationInfo)
        return enrollmentState
    }

    override suspend fun getElDefinitionInternal(activationInfo: OneTouchActivationInfo): EnrollmentExtraResponse =
        enrollmentService.getEnrollment(activationInfo.profileName)
}
