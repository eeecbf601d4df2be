/*
 * Holds two nullable usage elements and required request parameters, all open for overriding.
 */
package app.usage4

import app.usage.params.PolicyRequest
import com.galnovel.dcm.usage.data.UsageElementWrapper

open class UsageReport(open val primaryElement: UsageElementWrapper?, open val secondaryElement: UsageElementWrapper?, open val usageRequestParamsWrapper: PolicyRequest)
{
}
