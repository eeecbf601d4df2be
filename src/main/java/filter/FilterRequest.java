package filter;

import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;
import com.galnovel.dcm.datapolicy.data.api.model.PolicyItem;
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;
import com.galnovel.dcm.usage.data.UsageFilter;
import com.galnovel.dcm.usage.data.daterange.DatePresets;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import app.usage4.UsageReport;
import usagetypes.DataConnection;

/**
 * What the default filters of the usage and data policy screens come from: the resolved policy of
 * the last report loaded. The usage default is cellular data over the active policy's billing
 * period, the data policy default the policy that applies now (local or roaming).
 */
public class FilterRequest {

    private ResolvedPolicy policy;

    public void update(UsageReport report) {
        policy = report.getUsageRequestParamsWrapper().getResolvedPolicy();
    }

    public UsageFilter getUsageFilter() {
        PolicyItem active = policy == null ? null : policy.getActivePolicy();
        return new UsageFilter(DataConnection.CELLULAR, active == null
                ? DatePresets.createDatePeriod(SelteTro.BILLING_PERIOD)
                : DatePresets.createCustomDatePeriod(SelteTro.BILLING_PERIOD, SelteTro.BILLING_PERIOD.getGranularity(), active.getInterval()));
    }

    public DataPolicyFilter getDataPolicyFilter() {
        return new DataPolicyFilter(policy == null ? null : policy.getPolicyType());
    }
}
