package common;

import com.galnovel.android.R;

/**
 * Style resource ids shared by the screens.
 */
public final class CommonStyleResources {
    public static int dialog_theme = R.style.DialogTheme;
}
