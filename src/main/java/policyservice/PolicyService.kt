package policyservice

import app.policy3.PolicyApi
import app.usage.params.PolicyRequest
import app.usage.params.UsageCategoriesParams
import app.usage.params.UsageCategoryBreakdownParams
import app.usage4.ExtendedUsageReport
import app.usage4.UsageReport
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy
import com.galnovel.dcm.usage.data.api.request.UsageRequestParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import prinebex.UsageRepository
import usagetypes.RoamingType

/**
 * The data usage reports of the usage and data policy screens. A request's usage is measured
 * against its resolved policy (the request's own, else the backend's), in the unit of the policy
 * that its filter names (local or roaming, else the one active now); a filter without a range
 * (the data policy's) takes that policy's billing period.
 */
class PolicyService(private val policyApi: PolicyApi, private val usageRepository: UsageRepository) {

    fun load(request: PolicyRequest): Observable<UsageReport> =
        (request.resolvedPolicy?.let { Single.just(it) } ?: policyApi.getResolvedPolicy()).toObservable().flatMap { policy ->
            usageRepository.getUsage(params(policy, request)).map<UsageReport> {
                UsageReport(it, null, PolicyRequest(policy, request.filter, request.categoryName, request.isRequestCategories))
            }
        }

    /** With the usage by category, or by app within the request's category, where it asks for them. */
    fun loadWithItems(request: PolicyRequest): Observable<ExtendedUsageReport> = load(request).flatMap { report ->
        val params = params(report.usageRequestParamsWrapper.resolvedPolicy, request)
        val type = params.getCellularPolicyType()
        when {
            !request.isRequestCategories -> Observable.just(ExtendedUsageReport.fromReport(report))
            request.categoryName == null -> usageRepository.getUsageCategories(UsageCategoriesParams(params.interval, params.dataType, type))
                .map { ExtendedUsageReport.fromReportWithConfig(report, it) }.toObservable()
            else -> usageRepository.getUsageApps(UsageCategoryBreakdownParams(params.interval, params.dataType, type, request.categoryName))
                .map { ExtendedUsageReport.fromReportWithConfig(report, it) }.toObservable()
        }
    }

    private fun params(policy: ResolvedPolicy, request: PolicyRequest): UsageRequestParams {
        val filterParams = request.filter.toRequestParams()
        val policyItem = when (filterParams.getCellularPolicyType()) {
            RoamingType.ROAMING -> policy.roamingPolicy
            RoamingType.LOCAL -> policy.localPolicy
            else -> policy.activePolicy
        }
        val builder = UsageRequestParams.Builder(filterParams).setCapType(policyItem?.capType).setCategory(request.categoryName)
        if (filterParams.interval == null) {
            builder.setInterval(policyItem?.interval).setGranularity(policyItem?.capPeriod?.granularity)
        }
        return builder.build()
    }
}
