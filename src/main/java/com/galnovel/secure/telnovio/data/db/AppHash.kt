/*
 * Holds optional SHA-1, SHA-256 and MD5 hashes for one package name.
 */
package com.galnovel.secure.telnovio.data.db

data class AppHash(

    val packageName: String,

    val sha1: String?,

    val sha256: String?,

    val md5: String?
)
