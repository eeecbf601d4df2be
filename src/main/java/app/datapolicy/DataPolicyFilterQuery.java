/*
 * A ParamProgressTask that loads a UsageReport for a PolicyRequest through PolicyService. It
 * counts the whole load as one unit of progress, which progressTransformer reports.
 */
package app.datapolicy;

import progress.ParamProgressTask;

import io.reactivex.rxjava3.core.Observable;

import app.usage.params.PolicyRequest;

import app.usage4.UsageReport;

import policyservice.PolicyService;

public class DataPolicyFilterQuery extends ParamProgressTask<UsageReport, PolicyRequest> {

    private final PolicyService filterService;

    public DataPolicyFilterQuery(final PolicyService filterService) {
        this.filterService = filterService;
    }

    @Override
    protected int getTotalCount() {
        // The single PolicyService load counts as the only step.
        return 1;
    }

    @Override
    protected Observable<UsageReport> createObservable(final PolicyRequest params) {
        return filterService.load(params).compose(progressTransformer());
    }
}
