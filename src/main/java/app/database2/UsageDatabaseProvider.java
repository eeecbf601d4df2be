/*
 * Static factory that has WgTunnelListeners build a UsageDatabase from a Context and a SQLCipher
 * SupportFactory. It returns the result through Decorators.checkNotNull.
 */
package app.database2;

import android.content.Context;

import com.galnovel.dcm.usagemonitoring.data.db.UsageDatabase;

import net.sqlcipher.database.SupportFactory;

import inject.Provider;
import checks.Decorators;

/**
 * Provides the UsageDatabase.
 */

public final class UsageDatabaseProvider implements Provider {

    public static UsageDatabase getUsageDatabase(Context context, SupportFactory factory) {
        return Decorators.checkNotNull(WgTunnelListeners.INSTANCE.provideUsageDatabase(context, factory));
    }

}
