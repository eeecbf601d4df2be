/*
 * Holds one stored application record: its package name, optional display name and version,
 * optional hashes, install time and installer, plus a metadata string with an integer version. The
 * nested classes give the metadata's shape, with Gson key names on each field.
 */
package com.galnovel.secure.braroria.data.db

import com.google.gson.annotations.SerializedName

data class DbApplication(
        val id: Long?,
        val packageName: String,
        val name: String?,
        val version: String?,
        val md5: String?,
        val sha1: String?,
        val sha256: String?,
        val installedTimeMs: Long?,
        val installedBy: String?,
        val appMetadata: String?,
        val appMetadataVersion: Int) {

    /**
     * Pairs a metadata string with its version. With no arguments it is version 0 with null
     * metadata.
     */
    data class MetadataWithVersion(
            val version: Int = 0,
            val metadata: String? = null)

    /**
     * Gson maps these properties to the quoted JSON keys. Every property is nullable, so a record
     * may lack any of them.
     */
    data class AppMetadata(
            @SerializedName("flags") val flags: Set<String>?,
            @SerializedName("features") val features: Features?)

    data class Features(
            @SerializedName("permissions") val permissions: List<String>?,
            @SerializedName("providers") val providers: List<String>?,
            @SerializedName("activities") val activities: List<String>?,
            @SerializedName("receivers") val receivers: List<String>?,
            @SerializedName("services") val services: List<String>?,
            @SerializedName("requestedPermissions") val requestedPermissions: List<String>?)
}
