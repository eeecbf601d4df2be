/*
 * Extends a usage report with an optional container config. Because the constructor is private,
 * instances come only from the factory, which copies the primary and secondary elements and the
 * request parameters from an existing report.
 */
package app.usage4

import app.usage.params.PolicyRequest
import com.galnovel.dcm.usage.data.UsageElementWrapper
import usagelist.UsageContainer

open class ExtendedUsageReport private constructor(
    primaryElement: UsageElementWrapper?,
    secondaryElement: UsageElementWrapper?,
    requestParams: PolicyRequest,
    open val config: UsageContainer<*>?
) : UsageReport(primaryElement, secondaryElement, requestParams)
{
    companion object Factory
    {
        @JvmStatic
        fun fromReport(dataPolicyReport: UsageReport): ExtendedUsageReport
        {
            return fromReportWithConfig(dataPolicyReport)
        }

        // Config defaults to null, so fromReport yields an extended report with no config.
        @JvmStatic
        fun fromReportWithConfig(
            dataPolicyReport: UsageReport,
            config: UsageContainer<*>? = null
        ): ExtendedUsageReport
        {
            return ExtendedUsageReport(
                dataPolicyReport.primaryElement, dataPolicyReport.secondaryElement, dataPolicyReport.usageRequestParamsWrapper, config
            )
        }
    }

}
