/*
 * Translates the privacy location services mode into a location config level, mapping each known
 * mode to the level of the same name.
 */
package response.mapping

import capabilities.ServiceCapabilities
import service.capabilities.ServiceCapabilitiesResponse

open class LocationMapper {
    open fun map(mode: ServiceCapabilitiesResponse.Privacy.LocationServicesMode?): ServiceCapabilities.LocationConfigLevel {
        // A null mode takes the else branch and becomes BEST_EFFORT, the same as an explicit
        // BEST_EFFORT, not DISABLED.
        return when (mode) {
            ServiceCapabilitiesResponse.Privacy.LocationServicesMode.ENABLED -> ServiceCapabilities.LocationConfigLevel.ENABLED
            ServiceCapabilitiesResponse.Privacy.LocationServicesMode.DISABLED -> ServiceCapabilities.LocationConfigLevel.DISABLED
            ServiceCapabilitiesResponse.Privacy.LocationServicesMode.BEST_EFFORT -> ServiceCapabilities.LocationConfigLevel.BEST_EFFORT
            else -> ServiceCapabilities.LocationConfigLevel.BEST_EFFORT
        }
    }
}
