/*
 * Takes no inputs and returns the JwtToken Gson adapter from
 * ApiModule.INSTANCE.provideJwtTokenAdapter through checkNotNull.
 */
package app.di;

import com.galnovel.lorrotro.evdevel.cas.data.api.model.JwtToken;

public final class JwtTokenAdapterProvider implements inject.Provider {
    public static JwtToken.JwtTokenGsonAdapter get() {
        return checks.Decorators.checkNotNull(ApiModule.INSTANCE.provideJwtTokenAdapter());
    }
}
