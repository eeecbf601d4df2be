/*
 * Converts the data management section into its capability form. Each boolean counts as set only
 * when it is exactly true, and the level goes through mapLevel. A null section gives every flag
 * false and level NONE.
 */
package response.mapping

import capabilities.ServiceCapabilities
import service.capabilities.ServiceCapabilitiesResponse

open class DcmMapper {
    open fun map(dataManagement: ServiceCapabilitiesResponse.DataManagement?): ServiceCapabilities.DataManagement {
        return ServiceCapabilities.DataManagement(
            isEnabled = dataManagement?.enabled == true,
            level = mapLevel(dataManagement?.level),
            isDisplayCategoryListEnabled = dataManagement?.displayCategoryList == true
        )
    }

    open fun mapLevel(level: ServiceCapabilitiesResponse.DataManagement.DataLevel?): ServiceCapabilities.DataManagement.DataLevel {
        // A null level, or any level other than BASIC or ADVANCED, falls back to NONE.
        return when (level) {
            ServiceCapabilitiesResponse.DataManagement.DataLevel.BASIC -> ServiceCapabilities.DataManagement.DataLevel.BASIC
            ServiceCapabilitiesResponse.DataManagement.DataLevel.ADVANCED -> ServiceCapabilities.DataManagement.DataLevel.ADVANCED
            else -> ServiceCapabilities.DataManagement.DataLevel.NONE
        }
    }
}
