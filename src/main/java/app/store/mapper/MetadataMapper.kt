/*
 * Stores application metadata as Gson-serialized JSON with a version number, and rebuilds the
 * inventory metadata when reading it back.
 */
package app.store.mapper

import app.database.DbApplication
import app.inventory2.Application as AppRecord
import com.google.gson.GsonBuilder

class MetadataMapper(
    private val featuresMapper: FeaturesMapper
) {

    private val gson = GsonBuilder().create()

    private fun parseAppMetadata(version: Int, json: String): DbApplication.AppMetadata =
        gson.fromJson(json, DbApplication.AppMetadata::class.java)

    /**
     * Every serialized payload is tagged with version 0.
     */
    private fun serializeAppMetadata(
        appMetadata: DbApplication.AppMetadata
    ) =
        DbApplication.MetadataWithVersion(0, gson.toJson(appMetadata))

    /**
     * Null metadata yields MetadataWithVersion(0) instead of null, so callers always get a
     * wrapper.
     */
    fun toDbMetadata(
        metadata: AppRecord.Metadata?
    ) =
        metadata?.let {
            serializeAppMetadata(
                DbApplication.AppMetadata(
                    flags = metadata.flags,
                    features = metadata.features?.let { features -> featuresMapper.toDbFeatures(features) }
                )
            )
        } ?: DbApplication.MetadataWithVersion(0)

    /**
     * Returns null when no JSON text is stored; otherwise parses it and converts nested features
     * back, so malformed JSON surfaces as a Gson exception.
     */
    fun toMetadata(
        dbMetadata: DbApplication.MetadataWithVersion
    ) =
        dbMetadata.metadata?.let {
            parseAppMetadata(dbMetadata.version, it).let { metadata ->
                AppRecord.Metadata(
                    flags = metadata.flags,
                    features = metadata.features?.let { features -> featuresMapper.toFeatures(features) }
                )
            }
        }
}
