/*
 * Static factory returning the UsageRecordDao that WgTunnelListeners derives from a UsageDatabase,
 * passed through Decorators.checkNotNull.
 */
package app.database2;

import com.galnovel.dcm.usagemonitoring.data.db.UsageDatabase;

import app.usage9.UsageRecordDao;
import inject.Provider;
import checks.Decorators;

/**
 * Provides the UsageRecordDao.
 */

public final class UsageDaoProvider implements Provider {

    public static UsageRecordDao getUsageDao(UsageDatabase db) {
        return Decorators.checkNotNull(WgTunnelListeners.INSTANCE.provideUsageDao(db));
    }

}
