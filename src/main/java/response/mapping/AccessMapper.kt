/*
 * Converts the private access section into a capability that is enabled only when its enabled flag
 * is true, so a null section gives disabled.
 */
package response.mapping

import capabilities.ServiceCapabilities
import service.capabilities.ServiceCapabilitiesResponse

open class AccessMapper {
    open fun map(privateAccess: ServiceCapabilitiesResponse.PrivateAccess?): ServiceCapabilities.PrivateAccess {
        return ServiceCapabilities.PrivateAccess(privateAccess?.enabled == true)
    }
}
