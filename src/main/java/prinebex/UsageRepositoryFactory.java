package prinebex;

import inject.Provider;
import api.ReportService;

/**
 * Public way to build a repository, whose constructor is package-private.
 */
public final class UsageRepositoryFactory implements Provider {
    public static UsageRepository create(ReportService api) {
        return new UsageRepository(api);
    }
}
