/*
 * Supplies Gson from GsonModule.INSTANCE.provideGson, returned through
 * checks.Decorators.checkNotNull.
 */
package app.gson;

import com.google.gson.Gson;

public final class GsonFactory implements inject.Provider {
    public static Gson get() {
        return checks.Decorators.checkNotNull(GsonModule.INSTANCE.provideGson());
    }
}
