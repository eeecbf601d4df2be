/*
 * Assembles the full service capabilities from a response by handing each section to its injected
 * mapper. Sections may be null, and each mapper supplies its own defaults. For example, a missing
 * privacy section passes null to the location mapper, which yields BEST_EFFORT. The debug screen
 * flag is read directly and is on only when general.debugPage is true.
 */
package response.mapping

import capabilities.ServiceCapabilities
import service.capabilities.ServiceCapabilitiesResponse

open class ResponseMapper(
    private val accessMapper: AccessMapper,
    private val authMapper: AuthMapper,
    private val dcmMapper: DcmMapper,
    private val locationMapper: LocationMapper,
    private val secureMapper: SecureMapper,
    private val lorrotroMapper: LorrotroMapper
) {
    open fun map(response: ServiceCapabilitiesResponse): ServiceCapabilities {
        return ServiceCapabilities(
            dataManagement = dcmMapper.map(response.dataManagement),
            secure = secureMapper.map(response.secure),
            access = accessMapper.map(response.privateAccess),
            lorrotro = lorrotroMapper.map(response.lorrotro),
            auth = authMapper.map(response.auth),
            locationConfigLevel = locationMapper.map(response.privacy?.locationServices),
            debugScreenEnabled = response.general?.debugPage == true
        )
    }
}
