package services2;

import com.galnovel.android.R;

/**
 * String resource id of the device admin's disable warning.
 */
public final class ThemeResources {
    public static int disableMessage = R.string.device_admin_disable_message;
}
