/*
 * Obtains a DateFormatter for the given Resources from LocaleProvider.INSTANCE, returned through
 * jw.b_2.d.
 */
package app.vpn;

import android.content.res.Resources;

import dateformat.DateFormatter;

public final class ResourceInfoProvider implements fy.a_2 {
    public static DateFormatter provideResourceInfo(Resources resources) {
        return jw.b_2.d(LocaleProvider.INSTANCE.provideDateFormatter(resources));
    }
}
