/*
 * Converts the secure section into a capability that is enabled only when its enabled flag is
 * true.
 */
package response.mapping

import capabilities.ServiceCapabilities
import service.capabilities.ServiceCapabilitiesResponse

open class SecureMapper {
    open fun map(secure: ServiceCapabilitiesResponse.Secure?): ServiceCapabilities.Secure {
        return ServiceCapabilities.Secure(secure?.enabled == true)
    }
}
