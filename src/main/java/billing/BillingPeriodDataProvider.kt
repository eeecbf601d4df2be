/*
 * Implements DataUsageRepository by observing usage for SelteTro.BILLING_PERIOD_MAIN_SCREEN and
 * turning each UsageReport into a DataManagementDataWrapper. Each emission is first bound into the
 * single TodayUsageInfo helper, then the card model is built from it.
 */
package billing

import com.galnovel.dcm.usage.data.daterange.SelteTro
import app.policy.TodayUsageInfo
import io.reactivex.rxjava3.core.Observable
import app.usage4.UsageReport
import datamanagement.DataManagementDataWrapper
import datamanagement.DataUsageRepository
import datamanagement.DataManagementManager

class BillingPeriodDataProvider(
    private val dataManagementManager: DataManagementManager,
    private val dataManagementWidgetsTrafficDataHelper: TodayUsageInfo
) : DataUsageRepository {

    override fun observeDataUsage(): Observable<DataManagementDataWrapper> =
        dataManagementManager.observeUsage(SelteTro.BILLING_PERIOD_MAIN_SCREEN)
            .map(::mapToWrapper)

    private fun mapToWrapper(usage: UsageReport) =
        updateAndGetWrapper(usage)

    private fun updateAndGetWrapper(usage: UsageReport): DataManagementDataWrapper {
        // The card is built only after the helper is bound to this report; the same helper
        // instance is rebound on every emission.
        dataManagementWidgetsTrafficDataHelper.bind(usage)
        return dataManagementWidgetsTrafficDataHelper.buildCardModel()
    }
}
