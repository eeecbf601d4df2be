/*
 * Copies the six feature fields between inventory and database feature objects without
 * transforming them.
 */
package app.store.mapper

import app.database.DbApplication
import app.inventory2.Application as AppRecord

class FeaturesMapper {

    /**
     * Values pass through as they are, so a new feature field must be added here and in toFeatures
     * to survive a round trip.
     */
    fun toDbFeatures(
        features: AppRecord.Features
    ) =
        DbApplication.Features(
            permissions = features.permissions,
            providers = features.providers,
            activities = features.activities,
            receivers = features.receivers,
            services = features.services,
            requestedPermissions = features.requestedPermissions
        )

    /**
     * Mirror of toDbFeatures, field for field.
     */
    fun toFeatures(
        dbFeatures: DbApplication.Features
    ) =
        AppRecord.Features(
            permissions = dbFeatures.permissions,
            providers = dbFeatures.providers,
            activities = dbFeatures.activities,
            receivers = dbFeatures.receivers,
            services = dbFeatures.services,
            requestedPermissions = dbFeatures.requestedPermissions
        )
}
