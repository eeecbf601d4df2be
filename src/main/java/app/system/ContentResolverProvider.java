/*
 * Static factory that gets the ContentResolver for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull.
 */
package app.system;

import android.content.ContentResolver;
import android.content.Context;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for content resolver service.
 */

public final class ContentResolverProvider implements Provider {

    public static ContentResolver getContentResolver(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideContentResolver(context));
    }

}
