package common;

import com.galnovel.android.R;

/**
 * Animation resource ids shared by the screens.
 */
public final class AnimationResources {
    public static int slideOut = R.anim.slide_out_left;
}
