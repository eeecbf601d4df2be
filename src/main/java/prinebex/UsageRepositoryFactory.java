/*
 * Public way to build a UsageRepository; each call creates a new repository with an empty cache.
 */
package prinebex;


import api.ReportService;

public final class UsageRepositoryFactory {
    public static UsageRepository create(ReportService api) {
        return new UsageRepository(api);
    }
}
