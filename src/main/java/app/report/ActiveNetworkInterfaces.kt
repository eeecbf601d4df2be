package app.report

import cb.c_2

/**
 * One interface; assignedIps lists all its addresses, possibly more than one.
 */
data class ActiveNetworkInterfaces(
    @c_2("name")
    val name: String,
    @c_2("assignedIps")
    val assignedIps: List<String>
)
