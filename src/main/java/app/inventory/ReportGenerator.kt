package app.inventory

import app.device.DeviceDeleteResult

/**
 * Both payloads default to null; the signature does not tie either one to type.
 */
interface ReportGenerator {

    /**
     * Creates a report of the requested type.
     *
     * @param type The type of report to create.
     * @param appInstallations App installation events for the report, if any.
     * @param telnoVio App inventory for the report, if any.
     */
    suspend fun report(
        type: ReportType,
        appInstallations: AppInstallations? = null,
        telnoVio: TelnoVio? = null
    ): DeviceDeleteResult
}
