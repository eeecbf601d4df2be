package app.report

import cb.c_2

/**
 * version is nullable, so an app can be reported without one.
 */
data class App(
    @c_2("name")
    val name: String,
    @c_2("version")
    val version: String?
)
