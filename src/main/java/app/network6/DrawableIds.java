/*
 * Gathers this module's drawable resource ids as public static int fields, which other code reads
 * directly.
 */
package app.network6;

// Drawable resource ids of this module.
public final class DrawableIds {
    /**
     * These values are written out here, so they change only if edited in this class.
     */
    public static int DRAWABLE_7F080099 = 2131230873;
    public static int DRAWABLE_7F08009A = 2131230874;
    public static int DRAWABLE_7F08009B = 2131230875;
    public static int DRAWABLE_7F0800E8 = 2131230952;
    public static int DRAWABLE_7F0800EA = 2131230954;
    public static int DRAWABLE_7F0800ED = 2131230957;
    public static int DRAWABLE_7F0800EF = 2131230959;
    /**
     * These fields alias entries of the app's R.drawable class, so their values come from that
     * class and not from literals here. Check marks for fail, processing, success and warning each
     * appear, and fail, success and warning also have an animated form.
     */
    public static int check_fail = com.galnovel.android.R.drawable.check_fail;
    public static int check_fail_anim = com.galnovel.android.R.drawable.check_fail_anim;
    public static int check_processing = com.galnovel.android.R.drawable.check_processing;
    public static int check_success = com.galnovel.android.R.drawable.check_success;
    public static int check_success_anim = com.galnovel.android.R.drawable.check_success_anim;
    public static int check_warning = com.galnovel.android.R.drawable.check_warning;
    public static int check_warning_anim = com.galnovel.android.R.drawable.check_warning_anim;
}
