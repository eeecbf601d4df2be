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
    /**
     * Missing sections never fail here, because each sub-mapper accepts null and supplies a
     * default. debugPageEnabled is true only when general.debugPage is exactly true.
     */
    open fun map(response: ServiceCapabilitiesResponse): ServiceCapabilities {
        return ServiceCapabilities(
            dataManagement = dcmMapper.map(response.dataManagement),
            secure = secureMapper.map(response.secure),
            privateAccess = accessMapper.map(response.privateAccess),
            lorrotro = lorrotroMapper.map(response.lorrotro),
            authentication = authMapper.map(response.auth),
            locationServices = locationMapper.map(response.privacy?.locationServices),
            debugPageEnabled = response.general?.debugPage == true
        )
    }
}
