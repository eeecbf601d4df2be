/*
 * Serves usage report data from ReportService. getUsage goes through a small Guava LoadingCache
 * keyed by the request parameters. On a miss, the loader calls the service and turns the
 * response's parallel arrays into UsageElement objects. It wraps them with their key, blocking
 * until the request finishes. Loader failures reach subscribers as Observable errors carrying the
 * underlying cause. The category and app breakdown calls skip the cache and return the service's
 * Single unchanged.
 */
package prinebex;

import app.usage.params.UsageCategoriesParams;
import app.usage.params.UsageCategoryBreakdownParams;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.galnovel.dcm.usage.data.UsageElement;
import com.galnovel.dcm.usage.data.UsageElementWrapper;
import com.galnovel.dcm.usage.data.api.request.UsageRequestParams;
import com.galnovel.dcm.usage.data.api.response.Usage;
import com.galnovel.dcm.usage.data.api.response.UsageApps;
import com.galnovel.dcm.usage.data.api.response.UsageCategories;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;

import org.joda.time.DateTime;

import api.ReportService;


public class UsageRepository {

    private final ReportService api;

    /**
     * Entries are looked up by UsageRequestParams equality, so two requests with equal parameters
     * share one loaded result.
     */
    private final LoadingCache<UsageRequestParams, UsageElementWrapper> cache;

    /**
     * Package-private, so other packages build instances through UsageRepositoryFactory; each
     * instance gets its own cache.
     */
    UsageRepository(ReportService api) {
        this.api = api;
        cache = createCache();
    }

    private LoadingCache<UsageRequestParams, UsageElementWrapper> createCache() {
        // At most five keys are kept, and each is dropped 30 seconds after it was loaded. Asking
        // for the same key again within that window returns the stored wrapper with no network
        // call. A sixth distinct key evicts an older entry.
        return CacheBuilder
                .newBuilder()
                .maximumSize(5)
                .expireAfterWrite(30, TimeUnit.SECONDS)
                .removalListener(UsageRepository::onCacheRemoval)
                .build(new CacheLoader<UsageRequestParams, UsageElementWrapper>() {
                    @Override
                    public UsageElementWrapper load(UsageRequestParams key) {
                        // subscribeOn moves the request onto the computation scheduler, but
                        // blockingGet still makes the thread calling cache.get wait for the
                        // result. An error from the request is thrown out of blockingGet, and the
                        // cache then wraps it before getUsage sees it.
                        return api.getUsage(key.getStart(), key.getEnd(), key.getCellularPolicyType(), key.getMaxCount(), key.isExcluded(), key.isPrimaryDataType(), key.getCapType(), key.getGranularity(), key.getCategory())
                                .subscribeOn(Schedulers.computation())
                                .map(usage -> UsageRepository.convertUsage(usage, key))
                                .map(usageElements -> wrap(key, usageElements))
                                .blockingGet();
                    }

                    private UsageElementWrapper wrap(UsageRequestParams key, List<UsageElement> usageElements) {
                        return new UsageElementWrapper(usageElements, key);
                    }
                });
    }

    /**
     * Untyped List return so the result can feed the next map step, which expects
     * List<UsageElement>.
     */
    private static List convertUsage(Usage usage, UsageRequestParams key) {
        return toUsageElements(usage, key);
    }

    /**
     * Only logs; fires for every removal, including expiry and size eviction.
     */
    private static void onCacheRemoval(RemovalNotification<UsageRequestParams, UsageElementWrapper> paramsUsageElementWrapperNotification) {
        Timber.d("removed from cache");
    }

    /**
     * Element i pairs xAxis[i] with traffic[i], trafficPercent[i] and counts[i], so each array
     * must hold at least xAxis.size() entries. Data type and cap type come from the request key,
     * not the response. For example, three dates give three elements in the same order.
     */
    private static List<UsageElement> toUsageElements(Usage usage, UsageRequestParams key) {
        List<DateTime> xAxis = usage.getXAxis();
        double[] traffic = usage.getTraffic();
        double[] trafficPercent = usage.getTrafficPercent();
        double[] counts = usage.getCounts();
        List<UsageElement> usageElements = new ArrayList<>(xAxis.size());
        for (int i = 0; i < xAxis.size(); i++) {
            DateTime period = xAxis.get(i);
            UsageElement element = new UsageElement(period, key.getDataType(), key.getCapType(), traffic[i], trafficPercent[i], counts[i]);
            usageElements.add(element);
        }
        return usageElements;
    }

    /**
     * cache.get runs here, when getUsage is called, not on subscription. A cache miss therefore
     * blocks the caller before the Observable is returned.
     */
    public Observable<UsageElementWrapper> getUsage(UsageRequestParams key) {
        try {
            return Observable.just(cache.get(key));
        } catch (ExecutionException | UncheckedExecutionException e) {
            // Returns the original failure rather than the cache's wrapper, and falls back to the
            // wrapper only when it has no cause.
            if (e.getCause() != null) {
                return Observable.error(e.getCause());
            } else {
                return Observable.error(e);
            }
        }
    }

    /**
     * Not cached: every call goes to the service. Unlike getUsage, this also passes the secondary
     * data type flag and includeOther.
     */
    public Single<UsageCategories> getUsageCategories(UsageCategoriesParams params) {
        return api.getUsageCategories(
                params.getStart(),
                params.getEnd(),
                params.getCellularPolicyType(),
                params.getMaxCount(),
                params.isExcluded(),
                params.isPrimaryDataType(),
                params.isSecondaryDataType(),
                params.getIncludeOther()
        );
    }

    /**
     * Not cached; same parameters as getUsageCategories, except the category takes the place of
     * includeOther.
     */
    public Single<UsageApps> getUsageApps(UsageCategoryBreakdownParams params) {
        return api.getUsageApps(
                params.getStart(),
                params.getEnd(),
                params.getCellularPolicyType(),
                params.getMaxCount(),
                params.isExcluded(),
                params.isPrimaryDataType(),
                params.isSecondaryDataType(),
                params.getCategory()
        );
    }
}
