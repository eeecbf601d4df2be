/*
 * Gathers this module's layout resource ids as public static int fields.
 */
package app.network6;

// Layout resource ids of this module.
public final class LayoutIds {
    /**
     * These ids are written out as literals, so they change only if edited here.
     */
    public static int LAYOUT_7F0D0022 = 2131558434;
    public static int LAYOUT_7F0D002E = 2131558446;
    public static int LAYOUT_7F0D0047 = 2131558471;
    public static int LAYOUT_7F0D0048 = 2131558472;
    public static int LAYOUT_7F0D0049 = 2131558473;
    public static int LAYOUT_7F0D0066 = 2131558502;
    public static int LAYOUT_7F0D0067 = 2131558503;
    public static int LAYOUT_7F0D0068 = 2131558504;
    public static int LAYOUT_7F0D0069 = 2131558505;
    public static int LAYOUT_7F0D006A = 2131558506;
    /**
     * These aliases of the app's R.layout entries for the check holder, header holder, screen,
     * sylatra and progress list take their values from that class.
     */
    public static int checkHolder = com.galnovel.android.R.layout.check_holder;
    public static int headerHolder = com.galnovel.android.R.layout.header_holder;
    public static int screen = com.galnovel.android.R.layout.screen;
    public static int sylaTra = com.galnovel.android.R.layout.sylatra;
    public static int progressList = com.galnovel.android.R.layout.progress_list;
}
