/*
 * Gets Resources for the context from LocaleProvider.INSTANCE.provide, returned through jw.b_2.d.
 */
package app.vpn;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesProvider implements fy.a_2 {
    public static Resources provideResources(Context context) {
        return jw.b_2.d(LocaleProvider.INSTANCE.provide(context));
    }
}
