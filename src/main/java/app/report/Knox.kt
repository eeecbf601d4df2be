package app.report

import cb.c_2

/**
 * deniedPermissions and both admin flags are required; licenseStatus may be null.
 */
data class Knox(
    @c_2("deniedPermissions")
    val deniedPermissions: List<String>,

    @c_2("licenseStatus")
    val licenseStatus: String?,

    @c_2("adminEnabled")
    val isAdminEnabled: Boolean,

    @c_2("adminLocked")
    val isAdminLocked: Boolean
)
