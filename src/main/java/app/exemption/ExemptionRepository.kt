/*
 * Declares exemption lookups for given ServiceCapabilities, one blocking and one suspending, plus
 * a per-type suspending check.
 */
package app.exemption

import capabilities.ServiceCapabilities

interface ExemptionRepository {
     fun listExemptions(capabilities: ServiceCapabilities): Set<ExemptionType>
     suspend fun loadExemptions(capabilities: ServiceCapabilities): Set<ExemptionType>
     suspend fun checkExemption(exemptionType: ExemptionType): Boolean
}
