package app.apn

import cb.c_2

/**
 * Every field has a default, so an entry can be built with no arguments.
 */
data class ApnEntry(
        @c_2("id") val id: Long = 0,
        @c_2("port") val port: Int = 0,
        @c_2("proxy") val proxy: String? = null,
        @c_2("mmsc") val mmsc: String? = null,
        @c_2("mmsProxy") val mmsProxy: String? = null,
        @c_2("mmsPort") val mmsPort: String? = null,
        @c_2("type") val type: String? = null
)
