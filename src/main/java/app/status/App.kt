package app.status

import cb.c_2

/**
 * Refers to the top-level app; name is required, version may be null.
 */
data class App(
    @c_2("name")
    val name: String,

    @c_2("version")
    val version: String?
)
