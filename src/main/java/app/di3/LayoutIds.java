/*
 * Lists layout resource ids as public static ints for other code to look up by field. The fields
 * named with hexadecimal suffixes hold fixed literal values, while the fields from actionDialog on
 * are read from the generated R class when this class initializes. Nothing is final, so a
 * reassignment anywhere changes the id every later reader sees.
 */
package app.di3;

public final class LayoutIds {
    /**
     * These literals are not tied to the R class, so regenerated resource ids leave them
     * unchanged, unlike the R-backed fields further down.
     */
    public static int layout_7f0d0020 = 2131558432;
    public static int layout_7f0d0023 = 2131558435;
    public static int layout_7f0d0033 = 2131558451;
    public static int layout_7f0d003a = 2131558458;
    public static int layout_7f0d003b = 2131558459;
    public static int layout_7f0d0040 = 2131558464;
    public static int layout_7f0d0042 = 2131558466;
    public static int layout_7f0d004c = 2131558476;
    public static int layout_7f0d005e = 2131558494;
    public static int layout_7f0d0064 = 2131558500;
    public static int layout_7f0d00c4 = 2131558596;
    /** The layouts of the data usage, data policy and filter screens. */
    public static int actionDialog = com.galnovel.android.R.layout.action_dialog;
    public static int categoryItem = com.galnovel.android.R.layout.category_item;
    public static int dateRangeDialog = com.galnovel.android.R.layout.date_range_dialog;
    public static int markerView = com.galnovel.android.R.layout.marker_view;
    public static int messageItem = com.galnovel.android.R.layout.message_item;
    public static int recyclerDialog = com.galnovel.android.R.layout.recycler_dialog;
    public static int scheduleList = com.galnovel.android.R.layout.schedule_list;
    public static int selteTro = com.galnovel.android.R.layout.selte_tro;
    public static int summaryList = com.galnovel.android.R.layout.summary_list;
    /**
     * The field is named title but holds the id of title_item, so search for it by that resource
     * name.
     */
    public static int title = com.galnovel.android.R.layout.title_item;
    public static int usageList = com.galnovel.android.R.layout.usage_list;
}
