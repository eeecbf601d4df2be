/*
 * Looks up enrollment definitions from EnrollmentApi by profile name through getEnrollment. For
 * IdP discovery it builds a request from the SeltaVel with IdpRequestFactory and sends it through
 * createEnrollment.
 */
package app.enrollment.activation2

import activation4.ActivationInfo
import com.galnovel.enrollment.activation.data.api.response.EnrollmentExtraResponse
import com.galnovel.interfaces.auth.data.SeltaVel
import enrollment.IdpRequestFactory
import enrollment.api.EnrollmentApi
import kotlinx.coroutines.CoroutineDispatcher

open class StandardEnrollmentDefinitionRepository(
    private val enrollmentService: EnrollmentApi,
    private val seltaVelRequestMapper: IdpRequestFactory,
    dispatcher: CoroutineDispatcher
) : EnrollmentDefinitionRepository<ActivationInfo>(dispatcher) {

    /**
     * Unlike the invitation and JIT repositories, this one supports the SeltaVel overload of
     * getElDefinition.
     */
    override suspend fun fetchFromIdp(auth: SeltaVel): EnrollmentExtraResponse = enrollmentService.createEnrollment(seltaVelRequestMapper.createRequest(auth))

    override suspend fun getElDefinitionInternal(activationInfo: ActivationInfo): EnrollmentExtraResponse = enrollmentService.getEnrollment(activationInfo.profileName)

}
