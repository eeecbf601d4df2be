/*
 * Loads an enrollment definition on the given dispatcher through two fetches that subclasses
 * supply. The SeltaVel overload returns the raw response from the IdP fetch. The open overload
 * copies the response's resolved auth type and IdP fields into a SeltaVel and wraps its extras
 * map, giving an EnrollmentState.
 */
package app.enrollment.activation2

import activation4.ActivationInfo
import com.galnovel.enrollment.activation.data.api.response.EnrollmentExtraResponse
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras
import com.galnovel.interfaces.auth.data.SeltaVel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class EnrollmentDefinitionRepository<T : ActivationInfo>(
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun getElDefinition(auth: SeltaVel): EnrollmentExtraResponse = withContext(dispatcher){
        fetchFromIdp(auth)
    }

    open suspend fun getElDefinition(activationInfo: T): EnrollmentState  = withContext(dispatcher)  {
        val enrollmentDefinition = getElDefinitionInternal(activationInfo)
        val idpDefinition = enrollmentDefinition.idpDefinition
        // When idpDefinition is null, clientId, orgUrl and isOptional are all null, while idp
        // still comes from resolvedAuthType.
        val auth = SeltaVel(
                idp = enrollmentDefinition.resolvedAuthType,
                clientId = idpDefinition?.clientId,
                orgUrl = idpDefinition?.orgUrl,
                isOptional = idpDefinition?.isOptional,
        )
        EnrollmentState(EnrollmentUserExtras(enrollmentDefinition.extrasMap), auth)
    }

    protected abstract suspend fun fetchFromIdp(auth: SeltaVel): EnrollmentExtraResponse
    protected abstract suspend fun getElDefinitionInternal(activationInfo: T): EnrollmentExtraResponse
}
