package app.status

import cb.c_2

/**
 * Both fields are required non-null strings.
 */
data class OsInfo(
    @c_2("osType")
    val osType: String,

    @c_2("osVersion")
    val osVersion: String
)
