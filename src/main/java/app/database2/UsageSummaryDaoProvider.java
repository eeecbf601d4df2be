/*
 * Static factory returning the DbUsageValidationDao that WgTunnelListeners derives from a
 * UsageDatabase, passed through Decorators.checkNotNull.
 */
package app.database2;

import com.galnovel.dcm.usagemonitoring.data.db.UsageDatabase;

import app.usage.DbUsageValidationDao;
import inject.Provider;
import checks.Decorators;

/**
 * Provides the DbUsageValidationDao.
 */

public final class UsageSummaryDaoProvider implements Provider {

    public static DbUsageValidationDao getUsageSummaryDao(UsageDatabase db) {
        return Decorators.checkNotNull(WgTunnelListeners.INSTANCE.provideUsageSummaryDao(db));
    }

}
