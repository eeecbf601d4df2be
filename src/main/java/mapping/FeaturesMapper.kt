/*
 * Copies an inventory record's seven feature lists, as they are, into the AppInstallations
 * Features type.
 */
package mapping

import app.inventory.AppInstallations
import app.inventory2.Application as AppRecord

class FeaturesMapper constructor() {
    /**
     * Arguments are positional, so their order must match the Features constructor's parameter
     * order.
     */
    fun mapFeatures(features: AppRecord.Features): AppInstallations.Features {
        return AppInstallations.Features(
            features.activities,
            features.providers,
            features.receivers,
            features.services,
            features.permissions,
            features.requestedPermissions,
            features.signatures,
        )
    }
}
