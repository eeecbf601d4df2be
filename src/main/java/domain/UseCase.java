package domain;

import app.usage.params.PolicyRequest;
import app.usage4.ExtendedUsageReport;
import io.reactivex.rxjava3.core.Observable;
import policyservice.PolicyService;
import progress.ParamProgressTask;

/**
 * The usage screens' report for a request: its usage with the usage by category, or by app within
 * the request's category.
 */
public class UseCase extends ParamProgressTask<ExtendedUsageReport, PolicyRequest> {

    private final PolicyService policyService;

    public UseCase(PolicyService policyService) {
        this.policyService = policyService;
    }

    @Override
    protected int getTotalCount() {
        return 1;
    }

    @Override
    protected Observable<ExtendedUsageReport> createObservable(PolicyRequest params) {
        return policyService.loadWithItems(params).compose(progressTransformer());
    }
}
