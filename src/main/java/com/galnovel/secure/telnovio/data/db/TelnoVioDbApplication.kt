/*
 * One stored application record: package name, hashes, install and update times, installer and
 * metadata, mostly nullable.
 */
package com.galnovel.secure.telnovio.data.db

data class TelnoVioDbApplication(

    val packageName: String,

    val name: String?,

    val version: String?,

    val md5: String?,

    val sha1: String?,

    val sha256: String?,

    val installedTimeMs: Long?,

    val installedBy: String?,

    val packageUpdatedTimeMs: Long?,

    val appMetadata: String?,

    val appMetadataVersion: Int
)
