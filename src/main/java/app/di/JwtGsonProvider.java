/*
 * Passes the JwtToken Gson adapter to ApiModule.INSTANCE.provideJwtGson and returns the resulting
 * Gson through checkNotNull.
 */
package app.di;

import com.google.gson.Gson;
import com.galnovel.lorrotro.evdevel.cas.data.api.model.JwtToken;

public final class JwtGsonProvider implements inject.Provider {
    public static Gson get(JwtToken.JwtTokenGsonAdapter adapter) {
        return checks.Decorators.checkNotNull(ApiModule.INSTANCE.provideJwtGson(adapter));
    }
}
