package datamanagement

import app.policy3.PolicyApi
import app.usage.params.PolicyRequest
import app.usage4.UsageReport
import com.galnovel.dcm.usage.data.UsageFilter
import com.galnovel.dcm.usage.data.api.request.UsageRequestParams
import com.galnovel.dcm.usage.data.daterange.DatePresets
import com.galnovel.dcm.usage.data.daterange.SelteTro
import io.reactivex.rxjava3.core.Observable
import prinebex.UsageRepository
import usagetypes.DataConnection

/**
 * Data management's usage reports: for a date range, the device's cellular usage in its data
 * policy's unit, with the resolved policy that it is measured against. The billing period is the
 * active policy's.
 */
class DataManagementManager(private val policyApi: PolicyApi, private val usageRepository: UsageRepository) {

    fun observeUsage(preset: SelteTro): Observable<UsageReport> =
        policyApi.getResolvedPolicy().toObservable().flatMap { policy ->
            val policyItem = policy.activePolicy
            val period = if (preset == SelteTro.BILLING_PERIOD || preset == SelteTro.BILLING_PERIOD_MAIN_SCREEN)
                DatePresets.createCustomDatePeriod(preset, preset.granularity, policyItem?.interval)
            else DatePresets.createDatePeriod(preset)
            val filter = UsageFilter(DataConnection.CELLULAR, period)
            val params = UsageRequestParams.Builder(filter.toRequestParams())
                .setCellularPolicyType(policy.policyType).setCapType(policyItem?.capType).build()
            usageRepository.getUsage(params).map { UsageReport(it, null, PolicyRequest(policy, filter, null, false)) }
        }
}
