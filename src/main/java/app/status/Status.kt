package app.status

import cb.c_2

/**
 * The last two fields are vars, null until assigned after construction.
 */
data class Status(
    @c_2("app")
    val app: App,

    @c_2("osInfo")
    val osInfo: OsInfo,

    @c_2("statusUpdate")
    val statusUpdateInfo: StatusUpdateInfo,

    @c_2("appInstallations")
    var appInstallations: AppInstallations? = null,

    @c_2("telnoVio")
    var telnoVio: TelnoVio? = null
)
